package net.minecraft.world.level.saveddata;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.saveddata.SavedData. Plain shape for compiling and running the mod outside the game.
public abstract class SavedData {
    /**
     * Nothing here writes to disk or clears this flag itself, unlike Minecraft, whose file save
     * resets it.
     */
    private boolean dirty;
    public SavedData() {}
    public abstract net.minecraft.nbt.CompoundTag save(net.minecraft.nbt.CompoundTag tag, net.minecraft.core.HolderLookup.Provider registries);
    public boolean isDirty() { return dirty; }
    public void setDirty() { dirty = true; }
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public record Factory<T extends SavedData>(java.util.function.Supplier<T> constructor, java.util.function.BiFunction<net.minecraft.nbt.CompoundTag, net.minecraft.core.HolderLookup.Provider, T> deserializer, net.minecraft.util.datafix.DataFixTypes type) {}
}
