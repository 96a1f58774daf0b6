package net.minecraft.world.item.context;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.context.BlockPlaceContext. Plain shape for compiling and running the mod outside the game.
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext() {}
}
