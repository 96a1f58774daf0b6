package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.KeyMapping. Plain shape for compiling and running the mod outside the game.
public class KeyMapping {
    protected KeyMapping() {}
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {}
    public boolean consumeClick() { return false; }
}
