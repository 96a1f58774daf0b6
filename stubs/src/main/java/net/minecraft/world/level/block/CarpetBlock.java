package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.CarpetBlock. Plain shape for compiling and running the mod outside the game.
public class CarpetBlock extends Block {
    protected CarpetBlock() {}
    public CarpetBlock(BlockBehaviour.Properties properties) {}
}
