package com.mojang.blaze3d.pipeline;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.pipeline.RenderTarget. Plain shape for compiling and running the mod outside the game.
public abstract class RenderTarget {
    public RenderTarget() {}
    public int width;
    public int height;
    public int getColorTextureId() { return 0; }
    public int getDepthTextureId() { return 0; }
}
