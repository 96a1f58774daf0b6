package net.minecraft.client.renderer;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.RenderType. Plain shape for compiling and running the mod outside the game.
public abstract class RenderType {
    public RenderType() {}
    public static RenderType cutout() { return null; }
    public static RenderType entityTranslucent(net.minecraft.resources.ResourceLocation texture) { return null; }
}
