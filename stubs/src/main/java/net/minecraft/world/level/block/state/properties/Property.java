package net.minecraft.world.level.block.state.properties;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.properties.Property. Plain shape for compiling and running the mod outside the game.
public abstract class Property<T extends Comparable<T>> {
    public Property() {}
}
