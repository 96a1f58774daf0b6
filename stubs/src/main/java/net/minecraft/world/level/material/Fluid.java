package net.minecraft.world.level.material;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.material.Fluid. Plain shape for compiling and running the mod outside the game.
public class Fluid {
    public Fluid() {}
}
