package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.MultiBufferSource. Plain shape for compiling and running the mod outside the game.
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    public static class BufferSource implements MultiBufferSource {
        protected BufferSource() {}
        public VertexConsumer getBuffer(RenderType type) { return null; }
        public void endBatch() {}
    }
}
