package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.entity.NoopRenderer. Plain shape for compiling and running the mod outside the game.
public class NoopRenderer<T extends Entity> extends EntityRenderer<T> {
    protected NoopRenderer() {}
    public NoopRenderer(EntityRendererProvider.Context context) {}
}
