package net.minecraft.network.syncher;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.syncher.SynchedEntityData. Plain shape for compiling and running the mod outside the game.
public class SynchedEntityData {
    public SynchedEntityData() {}
    public <T> void set(EntityDataAccessor<T> key, T value) {}
    public static class DataItem<T> {
        public DataItem() {}
        public T value;
        public T getValue() { return value; }
    }
}
