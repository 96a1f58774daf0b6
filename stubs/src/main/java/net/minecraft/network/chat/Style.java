package net.minecraft.network.chat;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.chat.Style. Plain shape for compiling and running the mod outside the game.
public class Style {
    public Style() {}
    public static final Style EMPTY = null;
    public Style withColor(TextColor color) { return null; }
}
