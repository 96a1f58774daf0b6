package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

// Stand-in for Minecraft 1.21.1: net.minecraft.tags.FluidTags. Plain shape for compiling and running the mod outside the game.
public class FluidTags {
    public FluidTags() {}
    public static final TagKey<Fluid> WATER = null;
}
