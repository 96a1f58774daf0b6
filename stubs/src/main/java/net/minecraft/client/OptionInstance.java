package net.minecraft.client;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.OptionInstance. Plain shape for compiling and running the mod outside the game.
public class OptionInstance<T> {
    public OptionInstance() {}
    public T get() { return null; }
}
