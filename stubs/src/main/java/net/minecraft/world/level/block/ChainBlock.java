package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.ChainBlock. Plain shape for compiling and running the mod outside the game.
public class ChainBlock extends Block {
    protected ChainBlock() {}
    public ChainBlock(BlockBehaviour.Properties properties) {}
}
