package net.minecraft.world.level.material;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.material.PushReaction. Plain shape for compiling and running the mod outside the game.
public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY;
}
