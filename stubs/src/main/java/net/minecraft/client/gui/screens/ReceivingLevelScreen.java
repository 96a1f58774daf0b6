package net.minecraft.client.gui.screens;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.screens.ReceivingLevelScreen. Plain shape for compiling and running the mod outside the game.
public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() {}
}
