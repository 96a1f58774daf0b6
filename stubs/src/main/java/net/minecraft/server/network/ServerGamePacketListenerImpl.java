package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.network.ServerGamePacketListenerImpl. Plain shape for compiling and running the mod outside the game.
public class ServerGamePacketListenerImpl {
    public ServerGamePacketListenerImpl() {}
    public ServerPlayer player;
    public void resetPosition() {}
    public void send(Packet<?> packet) {}
}
