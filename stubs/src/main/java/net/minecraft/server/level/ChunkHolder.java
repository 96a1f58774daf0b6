package net.minecraft.server.level;


// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ChunkHolder. Plain shape for compiling and running the mod outside the game.
public class ChunkHolder {
    public ChunkHolder() {}
}
