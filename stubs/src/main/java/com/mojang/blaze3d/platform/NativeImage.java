package com.mojang.blaze3d.platform;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.platform.NativeImage. Plain shape for compiling and running the mod outside the game.
public class NativeImage {
    public NativeImage() {}
    public int getPixelRGBA(int x, int y) { return 0; }
}
