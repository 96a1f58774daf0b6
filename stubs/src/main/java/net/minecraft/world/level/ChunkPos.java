package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.ChunkPos. Plain shape for compiling and running the mod outside the game.
public class ChunkPos {
    protected ChunkPos() {}
    public ChunkPos(BlockPos pos) {}
    public ChunkPos(int x, int z) {}
    public ChunkPos(long packedPos) {}
    public int x;
    public int z;
    public long toLong() { return 0L; }
}
