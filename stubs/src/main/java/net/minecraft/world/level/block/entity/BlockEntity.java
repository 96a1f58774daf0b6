package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.entity.BlockEntity. Plain shape for compiling and running the mod outside the game.
public abstract class BlockEntity {
    public BlockEntity() {}
    public Level getLevel() { return null; }
    public BlockPos getBlockPos() { return null; }
}
