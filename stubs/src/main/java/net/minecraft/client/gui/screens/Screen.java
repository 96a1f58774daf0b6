package net.minecraft.client.gui.screens;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.screens.Screen. Plain shape for compiling and running the mod outside the game.
public class Screen {
    public Screen() {}
}
