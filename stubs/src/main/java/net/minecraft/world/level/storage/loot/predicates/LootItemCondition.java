package net.minecraft.world.level.storage.loot.predicates;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.predicates.LootItemCondition. Plain shape for compiling and running the mod outside the game.
public interface LootItemCondition {
    public interface Builder {
    }
}
