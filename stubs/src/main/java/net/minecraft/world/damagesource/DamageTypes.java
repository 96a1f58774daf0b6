package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.damagesource.DamageTypes. Plain shape for compiling and running the mod outside the game.
public interface DamageTypes {
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = null;
    ResourceKey<DamageType> GENERIC_KILL = null;
    ResourceKey<DamageType> MAGIC = null;
    ResourceKey<DamageType> STARVE = null;
}
