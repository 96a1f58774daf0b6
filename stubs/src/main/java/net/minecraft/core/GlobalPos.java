package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.GlobalPos. Plain shape for compiling and running the mod outside the game.
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return null; }
}
