package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ServerPlayer. Plain shape for compiling and running the mod outside the game.
public class ServerPlayer extends Player {
    public ServerPlayer() {}
    public ServerGamePacketListenerImpl connection;
    public MinecraftServer server;
    public ServerLevel serverLevel() { return null; }
    public void indicateDamage(double x, double z) {}
}
