package net.minecraft.core;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.Holder. Plain shape for compiling and running the mod outside the game.
public interface Holder<T> {
    default T value() { return null; }
    public static class Reference<T> implements Holder<T> {
        public Reference() {}
    }
}
