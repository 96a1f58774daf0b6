package net.minecraft.world.phys;

import net.minecraft.core.Direction;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.phys.BlockHitResult. Plain shape for compiling and running the mod outside the game.
public class BlockHitResult extends HitResult {
    public BlockHitResult() {}
    public Direction getDirection() { return null; }
}
