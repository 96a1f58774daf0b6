package com.mojang.blaze3d.platform;


// Stand-in for Minecraft 1.21.1 (blaze3d): com.mojang.blaze3d.platform.InputConstants. Plain shape for compiling and running the mod outside the game.
public class InputConstants {
    public InputConstants() {}
    public static final int KEY_V = 0;
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;
    }
}
