package net.minecraft.world.damagesource;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.damagesource.DamageType. Plain shape for compiling and running the mod outside the game.
public class DamageType {
    public DamageType() {}
}
