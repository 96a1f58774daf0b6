package net.minecraft.core.dispenser;


// Stand-in for Minecraft 1.21.1: net.minecraft.core.dispenser.BlockSource. Plain shape for compiling and running the mod outside the game.
public class BlockSource {
    public BlockSource() {}
}
