package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.player.LocalPlayer. Plain shape for compiling and running the mod outside the game.
public class LocalPlayer extends Player {
    public LocalPlayer() {}
}
