package net.minecraft.server.packs.resources;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.packs.resources.ResourceProvider. Plain shape for compiling and running the mod outside the game.
public interface ResourceProvider {
}
