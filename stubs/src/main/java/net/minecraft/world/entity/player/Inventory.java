package net.minecraft.world.entity.player;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.player.Inventory. Plain shape for compiling and running the mod outside the game.
public class Inventory {
    public Inventory() {}
    public ItemStack getItem(int slot) { return null; }
    public int selected;
    public void dropAll() {}
    public int countItem(Item item) { return 0; }
}
