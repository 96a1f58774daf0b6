package net.minecraft.client.renderer.texture;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.TextureAtlasSprite. Plain shape for compiling and running the mod outside the game.
public class TextureAtlasSprite {
    public TextureAtlasSprite() {}
}
