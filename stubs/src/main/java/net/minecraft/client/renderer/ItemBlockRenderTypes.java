package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

// Stand-in for Minecraft 1.21.1: net.minecraft.client.renderer.ItemBlockRenderTypes. Plain shape for compiling and running the mod outside the game.
public class ItemBlockRenderTypes {
    public ItemBlockRenderTypes() {}
    public static void setRenderLayer(Block block, RenderType type) {}
}
