package net.minecraft.world.level.saveddata;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.saveddata.SavedData. Plain shape for compiling and running the mod outside the game.
public abstract class SavedData {
    public SavedData() {}
    public boolean isDirty() { return false; }
    public void setDirty() {}
}
