package net.minecraft.world.entity.projectile;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.projectile.Snowball. Plain shape for compiling and running the mod outside the game.
public class Snowball extends Projectile {
    public Snowball() {}
}
