package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.ChunkPos;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ChunkMap. Plain shape for compiling and running the mod outside the game.
public class ChunkMap {
    public ChunkMap() {}
    public List<ServerPlayer> getPlayers(ChunkPos pos, boolean boundaryOnly) { return null; }
}
