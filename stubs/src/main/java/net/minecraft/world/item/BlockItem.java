package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.BlockItem. Plain shape for compiling and running the mod outside the game.
public class BlockItem extends Item {
    public BlockItem() {}
    public BlockItem(net.minecraft.world.level.block.Block block, Item.Properties properties) {}
}
