package net.minecraft.client.renderer.texture;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.texture.AbstractTexture. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractTexture {
    public AbstractTexture() {}
    public int getId() { return 0; }
}
