package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ServerChunkCache. Plain shape for compiling and running the mod outside the game.
public class ServerChunkCache {
    public ServerChunkCache() {}
    public void broadcastAndSend(Entity entity, Packet<?> packet) {}
    public final ChunkMap chunkMap = null;
    public LevelChunk getChunkNow(int x, int z) { return null; }
    public <T> void addRegionTicket(TicketType<T> type, net.minecraft.world.level.ChunkPos pos, int distance, T value) {}
}
