package net.minecraft.client;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.DeltaTracker. Plain shape for compiling and running the mod outside the game.
public interface DeltaTracker {
    default float getGameTimeDeltaPartialTick(boolean runsNormally) { return 0f; }
    default float getRealtimeDeltaTicks() { return 0f; }
}
