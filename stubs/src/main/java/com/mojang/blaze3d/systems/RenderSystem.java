package com.mojang.blaze3d.systems;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.systems.RenderSystem. Plain shape for compiling and running the mod outside the game.
public class RenderSystem {
    public RenderSystem() {}
    public static void assertOnRenderThread() {}
    public static boolean isOnRenderThread() { return false; }
}
