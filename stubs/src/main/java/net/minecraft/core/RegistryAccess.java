package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.RegistryAccess. Plain shape for compiling and running the mod outside the game.
public interface RegistryAccess {
    default <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return null; }
}
