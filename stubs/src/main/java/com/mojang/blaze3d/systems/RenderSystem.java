package com.mojang.blaze3d.systems;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.systems.RenderSystem. Plain shape for compiling and running the mod outside the game.
public class RenderSystem {
    public RenderSystem() {}
    public static void assertOnRenderThread() {}
    public static boolean isOnRenderThread() { return false; }
    public static void depthMask(boolean write) {}
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
    public static void enableBlend() {}
    public static void setShaderTexture(int unit, net.minecraft.resources.ResourceLocation texture) {}
    public static void setShader(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader) {}
}
