package net.minecraft.network.chat;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.chat.MutableComponent. Plain shape for compiling and running the mod outside the game.
public class MutableComponent implements Component {
    public MutableComponent() {}
    public MutableComponent withStyle(Style style) { return null; }
}
