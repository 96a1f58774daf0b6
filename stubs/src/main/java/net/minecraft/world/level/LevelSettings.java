package net.minecraft.world.level;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.LevelSettings. Plain shape for compiling and running the mod outside the game.
public class LevelSettings {
    public LevelSettings() {}
}
