package net.minecraft.world;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.Difficulty. Plain shape for compiling and running the mod outside the game.
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;
}
