package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.game.ServerboundChatCommandSignedPacket. Plain shape for compiling and running the mod outside the game.
public class ServerboundChatCommandSignedPacket implements Packet<Object> {
    public ServerboundChatCommandSignedPacket() {}
    public String command() { return null; }
}
