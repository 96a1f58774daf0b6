package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.Gui. Plain shape for compiling and running the mod outside the game.
public class Gui {
    public Gui() {}
    public BossHealthOverlay getBossOverlay() { return null; }
}
