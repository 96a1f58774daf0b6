package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.GameRenderer. Plain shape for compiling and running the mod outside the game.
public class GameRenderer {
    public GameRenderer() {}
    public LightTexture lightTexture() { return null; }
    public Camera getMainCamera() { return null; }
}
