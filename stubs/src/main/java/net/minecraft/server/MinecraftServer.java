package net.minecraft.server;

import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.MinecraftServer. Plain shape for compiling and running the mod outside the game.
public abstract class MinecraftServer {
    public MinecraftServer() {}
    public boolean isSameThread() { return true; }
    public boolean isStopped() { return false; }
    /**
     * Runs the task at once on the calling thread; the game queues it for the server thread when
     * called from another thread.
     */
    public void execute(Runnable task) { task.run(); }
    public Iterable<ServerLevel> getAllLevels() { return null; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return null; }
    public PlayerList getPlayerList() { return null; }
    public int getTickCount() { return 0; }
    public ServerLevel overworld() { return null; }
    public Map<ResourceKey<Level>, ServerLevel> levels;
    public PlayerList playerList;
    public int tickCount;
}
