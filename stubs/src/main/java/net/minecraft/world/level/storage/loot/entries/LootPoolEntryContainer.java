package net.minecraft.world.level.storage.loot.entries;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer. Plain shape for compiling and running the mod outside the game.
public abstract class LootPoolEntryContainer {
    public LootPoolEntryContainer() {}
    public static abstract class Builder<T> {
        public Builder() {}
    }
}
