package net.minecraft.world.level.dimension;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.dimension.DimensionType. Plain shape for compiling and running the mod outside the game.
public class DimensionType {
    public DimensionType() {}
    public boolean hasSkyLight() { return false; }
}
