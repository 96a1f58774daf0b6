package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.Block. Plain shape for compiling and running the mod outside the game.
public class Block extends BlockBehaviour {
    protected Block() {}
    public Block(BlockBehaviour.Properties properties) {}
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    public static int getId(BlockState state) { return 0; }
    protected final StateDefinition<Block, BlockState> stateDefinition = null;
    /**
     * defaultBlockState always gives null and registerDefaultState drops its argument, unlike
     * Minecraft, where the first returns the state the second stored.
     */
    public final BlockState defaultBlockState() { return null; }
    protected final void registerDefaultState(BlockState state) {}
    public BlockState getStateForPlacement(BlockPlaceContext context) { return null; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
}
