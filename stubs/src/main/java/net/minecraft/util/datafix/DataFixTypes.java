package net.minecraft.util.datafix;

// Stand-in for Minecraft 1.21.1: net.minecraft.util.datafix.DataFixTypes. Plain shape for compiling and running the mod outside the game.
public enum DataFixTypes {
    LEVEL, SAVED_DATA_COMMAND_STORAGE, SAVED_DATA_RANDOM_SEQUENCES
}
