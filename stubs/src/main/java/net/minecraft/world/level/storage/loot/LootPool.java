package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.LootPool. Plain shape for compiling and running the mod outside the game.
public class LootPool {
    public LootPool() {}
    /**
     * lootPool and every Builder method give null, so chained calls throw, unlike Minecraft, whose
     * builder methods return the builder.
     */
    public static LootPool.Builder lootPool() { return null; }
    public static class Builder {
        public Builder() {}
        public LootPool.Builder setRolls(NumberProvider rolls) { return null; }
        public LootPool.Builder when(LootItemCondition.Builder condition) { return null; }
        public LootPool.Builder add(LootPoolEntryContainer.Builder<?> entry) { return null; }
        public LootPool build() { return null; }
    }
}
