package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.projectile.Projectile. Plain shape for compiling and running the mod outside the game.
public abstract class Projectile extends Entity {
    public Projectile() {}
    public Entity getOwner() { return null; }
}
