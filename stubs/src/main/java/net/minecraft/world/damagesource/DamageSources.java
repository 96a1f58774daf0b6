package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.damagesource.DamageSources. Plain shape for compiling and running the mod outside the game.
public class DamageSources {
    public DamageSources() {}
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return null; }
    public DamageSource trident(Entity trident, Entity owner) { return null; }
    public DamageSource magic() { return null; }
    public DamageSource playerAttack(Player player) { return null; }
}
