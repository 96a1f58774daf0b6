package net.minecraft.core;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.LayeredRegistryAccess. Plain shape for compiling and running the mod outside the game.
public class LayeredRegistryAccess<T> {
    public LayeredRegistryAccess() {}
}
