package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen. Plain shape for compiling and running the mod outside the game.
public class JoinMultiplayerScreen extends Screen {
    public JoinMultiplayerScreen() {}
}
