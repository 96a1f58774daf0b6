package net.minecraft.client.renderer.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.item.ClampedItemPropertyFunction. Plain shape for compiling and running the mod outside the game.
public interface ClampedItemPropertyFunction {
}
