package net.minecraft.world.level.storage.loot.predicates;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition. Plain shape for compiling and running the mod outside the game.
public class LootItemRandomChanceCondition {
    public LootItemRandomChanceCondition() {}
    public static LootItemCondition.Builder randomChance(float chance) { return null; }
}
