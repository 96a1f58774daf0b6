package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.entity.EntityRenderer. Plain shape for compiling and running the mod outside the game.
public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer() {}
    protected EntityRenderer(EntityRendererProvider.Context context) {}
}
