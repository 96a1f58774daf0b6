package net.minecraft.world.level.block.state.properties;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.properties.BlockStateProperties. Plain shape for compiling and running the mod outside the game.
public class BlockStateProperties {
    public BlockStateProperties() {}
    public static final BooleanProperty LIT = null;
}
