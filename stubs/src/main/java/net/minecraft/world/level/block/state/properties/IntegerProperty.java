package net.minecraft.world.level.block.state.properties;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.properties.IntegerProperty. Plain shape for compiling and running the mod outside the game.
public class IntegerProperty extends Property<Integer> {
    public IntegerProperty() {}
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(); }
}
