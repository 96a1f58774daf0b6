package net.minecraft.world;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.InteractionResult. Plain shape for compiling and running the mod outside the game.
public enum InteractionResult {
    SUCCESS, SUCCESS_NO_ITEM_USED, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
}
