package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.projectile.AbstractArrow. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractArrow extends Projectile {
    public AbstractArrow() {}
    public double baseDamage;
    public byte getPierceLevel() { return (byte) 0; }
    public boolean isCritArrow() { return false; }
    public ItemStack getWeaponItem() { return null; }
}
