package net.minecraft.world.phys;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.Vec2. Plain shape for compiling and running the mod outside the game.
public class Vec2 {
    public Vec2() {}
    public final float x = 0f;
    public final float y = 0f;
}
