package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.chunk.LevelChunkSection. Plain shape for compiling and running the mod outside the game.
public class LevelChunkSection {
    public LevelChunkSection() {}
    public BlockState getBlockState(int x, int y, int z) { return null; }
    public boolean hasOnlyAir() { return false; }
}
