package net.minecraft.world;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.InteractionHand. Plain shape for compiling and running the mod outside the game.
public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
}
