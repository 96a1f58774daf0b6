package net.minecraft.world;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.TickRateManager. Plain shape for compiling and running the mod outside the game.
public class TickRateManager {
    public TickRateManager() {}
    protected boolean runGameElements;
    public boolean runsNormally() { return false; }
}
