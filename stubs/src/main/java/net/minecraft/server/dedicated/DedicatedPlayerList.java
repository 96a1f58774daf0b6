package net.minecraft.server.dedicated;

import net.minecraft.server.players.PlayerList;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.dedicated.DedicatedPlayerList. Plain shape for compiling and running the mod outside the game.
public class DedicatedPlayerList extends PlayerList {
    public DedicatedPlayerList() {}
}
