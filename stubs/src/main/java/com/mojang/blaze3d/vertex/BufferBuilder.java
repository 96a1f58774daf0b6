package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.BufferBuilder. Plain shape for compiling and running the mod outside the game.
public class BufferBuilder implements VertexConsumer {
    public BufferBuilder() {}
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { return this; }
    public MeshData buildOrThrow() { return null; }
}
