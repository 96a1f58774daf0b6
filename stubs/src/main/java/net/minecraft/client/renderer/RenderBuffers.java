package net.minecraft.client.renderer;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.RenderBuffers. Plain shape for compiling and running the mod outside the game.
public class RenderBuffers {
    public RenderBuffers() {}
    public MultiBufferSource.BufferSource bufferSource() { return null; }
}
