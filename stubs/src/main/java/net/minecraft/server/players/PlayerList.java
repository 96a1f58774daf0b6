package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.players.PlayerList. Plain shape for compiling and running the mod outside the game.
public abstract class PlayerList {
    public PlayerList() {}
    public void broadcastSystemMessage(Component message, boolean overlay) {}
    public ServerPlayer getPlayer(UUID uuid) { return null; }
    public List<ServerPlayer> getPlayers() { return null; }
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData, Entity.RemovalReason reason) { return null; }
}
