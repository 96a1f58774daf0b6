package net.minecraft.commands;


// Stand-in for Minecraft 1.21.1: net.minecraft.commands.CommandSourceStack. Plain shape for compiling and running the mod outside the game.
public class CommandSourceStack {
    public CommandSourceStack() {}
}
