package net.minecraft.world.level.block;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.Blocks. Plain shape for compiling and running the mod outside the game.
public class Blocks {
    public Blocks() {}
    public static final Block SNOW = null;
}
