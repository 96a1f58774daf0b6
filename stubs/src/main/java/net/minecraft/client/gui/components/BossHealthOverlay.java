package net.minecraft.client.gui.components;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.components.BossHealthOverlay. Plain shape for compiling and running the mod outside the game.
public class BossHealthOverlay {
    public BossHealthOverlay() {}
}
