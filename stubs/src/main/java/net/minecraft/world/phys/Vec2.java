package net.minecraft.world.phys;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.Vec2. Plain shape for compiling and running the mod outside the game.
public class Vec2 {
    public Vec2() { this(0f, 0f); }
    public Vec2(float x, float y) { this.x = x; this.y = y; }
    public final float x;
    public final float y;
}
