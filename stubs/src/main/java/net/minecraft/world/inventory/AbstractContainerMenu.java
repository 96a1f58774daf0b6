package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.inventory.AbstractContainerMenu. Plain shape for compiling and running the mod outside the game.
public abstract class AbstractContainerMenu {
    public AbstractContainerMenu() {}
    public ItemStack getCarried() { return null; }
}
