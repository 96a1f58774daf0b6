package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.shapes.VoxelShape. Plain shape for compiling and running the mod outside the game.
public abstract class VoxelShape {
    public VoxelShape() {}
    public boolean isEmpty() { return false; }
    public double max(Direction.Axis axis) { return 0d; }
}
