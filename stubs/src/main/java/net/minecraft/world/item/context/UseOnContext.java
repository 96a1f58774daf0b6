package net.minecraft.world.item.context;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.context.UseOnContext. Plain shape for compiling and running the mod outside the game.
public class UseOnContext {
    public UseOnContext() {}
    public net.minecraft.world.entity.player.Player getPlayer() { return null; }
    public net.minecraft.core.BlockPos getClickedPos() { return null; }
    public net.minecraft.world.InteractionHand getHand() { return null; }
}
