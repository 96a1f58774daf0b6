package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

// Stand-in for Minecraft 1.21.1: net.minecraft.core.HolderLookup. Plain shape for compiling and running the mod outside the game.
public interface HolderLookup<T> {
    public interface Provider {
    }
    public interface RegistryLookup<T> extends HolderLookup<T> {
        default Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return null; }
        default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return null; }
    }
}
