package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.ItemLike;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.entries.LootItem. Plain shape for compiling and running the mod outside the game.
public class LootItem {
    public LootItem() {}
    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) { return null; }
}
