package net.minecraft.client.multiplayer;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.multiplayer.ClientPacketListener. Plain shape for compiling and running the mod outside the game.
public class ClientPacketListener {
    public ClientPacketListener() {}
}
