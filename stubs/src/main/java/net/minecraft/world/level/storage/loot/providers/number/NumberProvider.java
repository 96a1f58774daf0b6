package net.minecraft.world.level.storage.loot.providers.number;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.providers.number.NumberProvider. Plain shape for compiling and running the mod outside the game.
public interface NumberProvider {
}
