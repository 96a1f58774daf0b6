package net.minecraft.world.level.chunk;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.chunk.LevelChunk. Plain shape for compiling and running the mod outside the game.
public class LevelChunk {
    public LevelChunk() {}
    public int getSectionIndex(int y) { return 0; }
    public LevelChunkSection getSection(int index) { return null; }
    public net.minecraft.world.level.Level getLevel() { return null; }
    public net.minecraft.world.level.ChunkPos getPos() { return null; }
}
