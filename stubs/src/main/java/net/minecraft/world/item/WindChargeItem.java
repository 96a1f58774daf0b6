package net.minecraft.world.item;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.WindChargeItem. Plain shape for compiling and running the mod outside the game.
public class WindChargeItem extends Item {
    public WindChargeItem() {}
}
