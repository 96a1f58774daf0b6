package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ServerLevel. Plain shape for compiling and running the mod outside the game.
public class ServerLevel extends Level {
    public ServerLevel() {}
    public List<ServerPlayer> players() { return null; }
    /**
     * Sends nothing and returns 0; the game sends to nearby players and returns how many received
     * it.
     */
    public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) { return 0; }
    public List<ServerPlayer> players;
    public MinecraftServer getServer() { return null; }
    public ServerChunkCache getChunkSource() { return null; }
    public BlockPos getSharedSpawnPos() { return null; }
    public DimensionDataStorage getDataStorage() { return null; }
}
