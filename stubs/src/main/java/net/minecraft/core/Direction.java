package net.minecraft.core;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.Direction. Plain shape for compiling and running the mod outside the game.
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;
    public enum Axis {
        X, Y, Z;
    }
}
