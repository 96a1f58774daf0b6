package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.stats.Stats. Plain shape for compiling and running the mod outside the game.
public class Stats {
    public Stats() {}
    public static final ResourceLocation DAMAGE_TAKEN = null;
}
