package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.SnowballItem. Plain shape for compiling and running the mod outside the game.
public class SnowballItem extends Item {
    public SnowballItem() {}
}
