package net.minecraft.client.gui;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.gui.Font. Plain shape for compiling and running the mod outside the game.
public class Font {
    public Font() {}
    public int width(String text) { return 0; }
    public final int lineHeight = 9;
}
