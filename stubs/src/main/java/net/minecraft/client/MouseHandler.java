package net.minecraft.client;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.MouseHandler. Plain shape for compiling and running the mod outside the game.
public class MouseHandler {
    public MouseHandler() {}
}
