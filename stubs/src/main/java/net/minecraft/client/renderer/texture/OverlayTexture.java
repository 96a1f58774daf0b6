package net.minecraft.client.renderer.texture;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.OverlayTexture. Plain shape for compiling and running the mod outside the game.
public class OverlayTexture {
    public OverlayTexture() {}
    public static final int NO_OVERLAY = 655360;
}
