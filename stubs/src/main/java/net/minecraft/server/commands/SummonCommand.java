package net.minecraft.server.commands;


// Stand-in for Minecraft 1.21.1: net.minecraft.server.commands.SummonCommand. Plain shape for compiling and running the mod outside the game.
public class SummonCommand {
    public SummonCommand() {}
}
