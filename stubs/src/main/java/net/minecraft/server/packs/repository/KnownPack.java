package net.minecraft.server.packs.repository;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.packs.repository.KnownPack. Plain shape for compiling and running the mod outside the game.
public record KnownPack(String namespace, String id, String version) {
}
