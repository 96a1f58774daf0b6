package net.minecraft.util;


// Stand-in for Minecraft 1.21.1: net.minecraft.util.RandomSource. Plain shape for compiling and running the mod outside the game.
public interface RandomSource {
    default int nextInt(int bound) { return 0; }
    default long nextLong() { return 0L; }
    default float nextFloat() { return 0.0F; }
    static RandomSource create() { return null; }
}
