package net.minecraft.client.multiplayer;

import net.minecraft.world.level.chunk.LevelChunk;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.multiplayer.ClientChunkCache. Plain shape for compiling and running the mod outside the game.
public class ClientChunkCache {
    public ClientChunkCache() {}
    public LevelChunk getChunk(int x, int z, boolean load) { return null; }
}
