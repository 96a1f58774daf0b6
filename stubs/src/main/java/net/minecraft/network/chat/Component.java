package net.minecraft.network.chat;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.chat.Component. Plain shape for compiling and running the mod outside the game.
public interface Component {
    static MutableComponent translatable(String key) { return null; }
    default String getString() { return null; }
}
