package net.minecraft.world.level.storage.loot.entries;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer. Plain shape for compiling and running the mod outside the game.
public abstract class LootPoolSingletonContainer {
    public LootPoolSingletonContainer() {}
    public static abstract class Builder<T> extends LootPoolEntryContainer.Builder<T> {
        public Builder() {}
    }
}
