package com.mojang.blaze3d.platform;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.platform.Window. Plain shape for compiling and running the mod outside the game.
public class Window {
    public Window() {}
    public int getScreenWidth() { return 0; }
    public int getScreenHeight() { return 0; }
    public double getGuiScale() { return 0d; }
    public int getGuiScaledHeight() { return 0; }
}
