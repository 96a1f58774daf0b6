package net.minecraft.server;

import net.minecraft.world.TickRateManager;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.ServerTickRateManager. Plain shape for compiling and running the mod outside the game.
public class ServerTickRateManager extends TickRateManager {
    public ServerTickRateManager() {}
}
