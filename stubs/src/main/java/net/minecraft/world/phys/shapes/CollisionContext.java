package net.minecraft.world.phys.shapes;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.shapes.CollisionContext. Plain shape for compiling and running the mod outside the game.
public interface CollisionContext {
    static CollisionContext empty() { return null; }
}
