package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.LayeredDraw. Plain shape for compiling and running the mod outside the game.
public class LayeredDraw {
    public LayeredDraw() {}

    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }
}
