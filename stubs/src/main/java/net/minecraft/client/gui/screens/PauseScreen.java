package net.minecraft.client.gui.screens;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.screens.PauseScreen. Plain shape for compiling and running the mod outside the game.
public class PauseScreen extends Screen {
    public PauseScreen() {}
}
