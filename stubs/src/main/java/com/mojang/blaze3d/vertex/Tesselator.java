package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.Tesselator. Plain shape for compiling and running the mod outside the game.
public class Tesselator {
    public Tesselator() {}
    public static Tesselator getInstance() { return null; }
    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) { return null; }
}
