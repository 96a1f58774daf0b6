package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.BufferUploader. Plain shape for compiling and running the mod outside the game.
public class BufferUploader {
    public BufferUploader() {}
    public static void drawWithShader(MeshData mesh) {}
}
