package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.culling.Frustum. Plain shape for compiling and running the mod outside the game.
public class Frustum {
    public Frustum() {}
    public boolean isVisible(AABB box) { return false; }
}
