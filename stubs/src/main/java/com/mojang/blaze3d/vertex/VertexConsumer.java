package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.VertexConsumer. Plain shape for compiling and running the mod outside the game.
public interface VertexConsumer {
    default VertexConsumer setUv(float u, float v) { return this; }
    default VertexConsumer setColor(int argb) { return this; }
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return this; }
    default VertexConsumer setOverlay(int overlay) { return this; }
    default VertexConsumer setLight(int light) { return this; }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
