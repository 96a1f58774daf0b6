package net.minecraft.world.phys;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.HitResult. Plain shape for compiling and running the mod outside the game.
public abstract class HitResult {
    public HitResult() {}
    public Vec3 getLocation() { return null; }
    public HitResult.Type getType() { return null; }
    public enum Type {
        MISS, BLOCK, ENTITY;
    }
}
