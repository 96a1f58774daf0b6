package net.minecraft;


// Stand-in for Minecraft 1.21.1: net.minecraft.Util. Plain shape for compiling and running the mod outside the game.
public class Util {
    public Util() {}
    public static long getMillis() { return 0L; }
}
