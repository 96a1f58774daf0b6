package net.minecraft.world.level.storage;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.DimensionDataStorage. Plain shape for compiling and running the mod outside the game.
public class DimensionDataStorage {
    public DimensionDataStorage() {}
}
