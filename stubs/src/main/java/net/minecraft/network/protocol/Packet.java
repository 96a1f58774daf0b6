package net.minecraft.network.protocol;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.protocol.Packet. Plain shape for compiling and running the mod outside the game.
public interface Packet<T> {
}
