package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.packs.resources.ResourceManager. Plain shape for compiling and running the mod outside the game.
public interface ResourceManager extends ResourceProvider {
    default Optional<Resource> getResource(ResourceLocation location) { return null; }
}
