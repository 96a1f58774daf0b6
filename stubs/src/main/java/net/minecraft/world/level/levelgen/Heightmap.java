package net.minecraft.world.level.levelgen;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.levelgen.Heightmap. Plain shape for compiling and running the mod outside the game.
public class Heightmap {
    public Heightmap() {}
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;
    }
}
