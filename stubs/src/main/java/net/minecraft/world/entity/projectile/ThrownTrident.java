package net.minecraft.world.entity.projectile;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.projectile.ThrownTrident. Plain shape for compiling and running the mod outside the game.
public class ThrownTrident extends AbstractArrow {
    public ThrownTrident() {}
    public boolean dealtDamage;
}
