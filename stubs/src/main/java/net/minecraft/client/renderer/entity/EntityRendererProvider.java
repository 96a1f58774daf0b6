package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.entity.EntityRendererProvider. Plain shape for compiling and running the mod outside the game.
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(EntityRendererProvider.Context context);
    public static class Context {
        public Context() {}
    }
}
