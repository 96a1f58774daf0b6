package net.minecraft.world.level.storage;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.PrimaryLevelData. Plain shape for compiling and running the mod outside the game.
public class PrimaryLevelData implements ServerLevelData {
    public PrimaryLevelData() {}
    public enum SpecialWorldProperty {
        NONE, FLAT, DEBUG;
    }
}
