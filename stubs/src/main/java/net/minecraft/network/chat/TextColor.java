package net.minecraft.network.chat;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.chat.TextColor. Plain shape for compiling and running the mod outside the game.
public class TextColor {
    public TextColor() {}
    public static TextColor fromRgb(int rgb) { return null; }
}
