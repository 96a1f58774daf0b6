package net.minecraft.world.level.levelgen;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.levelgen.WorldOptions. Plain shape for compiling and running the mod outside the game.
public class WorldOptions {
    public WorldOptions() {}
}
