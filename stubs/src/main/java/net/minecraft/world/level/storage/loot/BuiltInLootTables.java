package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceKey;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.BuiltInLootTables. Plain shape for compiling and running the mod outside the game.
public class BuiltInLootTables {
    public BuiltInLootTables() {}
    public static final ResourceKey<LootTable> ANCIENT_CITY = null;
}
