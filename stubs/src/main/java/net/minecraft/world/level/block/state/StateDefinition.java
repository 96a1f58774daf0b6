package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.state.StateDefinition. Plain shape for compiling and running the mod outside the game.
public class StateDefinition<O, S> {
    public StateDefinition() {}
    public S any() { return null; }
    public static class Builder<O, S> {
        public Builder() {}
        public StateDefinition.Builder<O, S> add(Property<?>... properties) { return null; }
    }
}
