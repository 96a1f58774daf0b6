package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.BlockState. Plain shape for compiling and running the mod outside the game.
public class BlockState {
    public BlockState() {}
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return null; }
    public Block getBlock() { return null; }
    public boolean isAir() { return false; }
    public int getLightEmission() { return 0; }
    public net.minecraft.world.level.material.MapColor getMapColor(BlockGetter level, BlockPos pos) { return null; }
    public boolean is(Block block) { return false; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return null; }
    public <T extends Comparable<T>> BlockState cycle(Property<T> property) { return null; }
    public <T extends Comparable<T>> T getValue(Property<T> property) { return null; }
    /**
     * setValue gives null, and every method here gives null, false or 0 whatever the state, unlike
     * Minecraft, where setValue returns the state with that property changed.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { return null; }
}
