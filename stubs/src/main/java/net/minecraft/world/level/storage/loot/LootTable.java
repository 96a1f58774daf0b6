package net.minecraft.world.level.storage.loot;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.LootTable. Plain shape for compiling and running the mod outside the game.
public class LootTable {
    public LootTable() {}
    public void addPool(LootPool pool) {}
}
