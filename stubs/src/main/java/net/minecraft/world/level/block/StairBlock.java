package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.StairBlock. Plain shape for compiling and running the mod outside the game.
public class StairBlock extends Block {
    protected StairBlock() {}
    public StairBlock(BlockState baseState, BlockBehaviour.Properties properties) {}
}
