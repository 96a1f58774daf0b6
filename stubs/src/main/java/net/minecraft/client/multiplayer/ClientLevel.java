package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.multiplayer.ClientLevel. Plain shape for compiling and running the mod outside the game.
public class ClientLevel extends Level {
    public ClientLevel() {}
    public Entity getEntity(int id) { return null; }
    public ClientChunkCache getChunkSource() { return null; }
    public boolean hasChunk(int x, int z) { return false; }
    public float getSkyDarken(float partialTick) { return 0f; }
    public float getTimeOfDay(float partialTick) { return 0f; }
}
