package com.mojang.blaze3d.vertex;

// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.vertex.MeshData. Plain shape for compiling and running the mod outside the game.
public class MeshData {
    public MeshData() {}
}
