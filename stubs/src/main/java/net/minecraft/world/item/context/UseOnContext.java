package net.minecraft.world.item.context;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.context.UseOnContext. Plain shape for compiling and running the mod outside the game.
public class UseOnContext {
    public UseOnContext() {}
}
