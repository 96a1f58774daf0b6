package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.projectile.Projectile. Plain shape for compiling and running the mod outside the game.
public abstract class Projectile extends Entity {
    public Projectile() {}
    private Entity owner;
    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }
    public it.unimi.dsi.fastutil.doubles.DoubleDoubleImmutablePair calculateHorizontalHurtKnockbackDirection(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.damagesource.DamageSource damageSource) { return null; }
}
