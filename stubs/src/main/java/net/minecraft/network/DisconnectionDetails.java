package net.minecraft.network;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.DisconnectionDetails. Plain shape for compiling and running the mod outside the game.
public class DisconnectionDetails {
    public DisconnectionDetails() {}
}
