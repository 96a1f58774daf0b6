package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.TextureManager. Plain shape for compiling and running the mod outside the game.
public class TextureManager {
    public TextureManager() {}
    public AbstractTexture getTexture(ResourceLocation location) { return null; }
}
