package net.minecraft.client.renderer.texture;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.DynamicTexture. Plain shape for compiling and running the mod outside the game.
public class DynamicTexture extends AbstractTexture {
    public DynamicTexture() {}
}
