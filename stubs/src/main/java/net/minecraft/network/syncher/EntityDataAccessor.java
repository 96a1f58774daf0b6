package net.minecraft.network.syncher;


// Stand-in for Minecraft 1.21.1: net.minecraft.network.syncher.EntityDataAccessor. Plain shape for compiling and running the mod outside the game.
public class EntityDataAccessor<T> {
    public EntityDataAccessor() {}
    public final int id = 0;
    public int id() { return id; }
}
