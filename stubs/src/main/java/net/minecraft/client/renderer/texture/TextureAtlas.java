package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.TextureAtlas. Plain shape for compiling and running the mod outside the game.
public class TextureAtlas extends AbstractTexture {
    public TextureAtlas() {}
    public static final ResourceLocation LOCATION_BLOCKS = null;
}
