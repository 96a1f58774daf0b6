package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.Registry. Plain shape for compiling and running the mod outside the game.
public interface Registry<T> {
    default Holder<T> wrapAsHolder(T value) { return null; }
    default ResourceLocation getKey(T value) { return null; }
    default net.minecraft.resources.ResourceKey<? extends Registry<T>> key() { return null; }
}
