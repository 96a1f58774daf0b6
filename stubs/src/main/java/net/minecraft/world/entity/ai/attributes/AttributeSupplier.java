package net.minecraft.world.entity.ai.attributes;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.attributes.AttributeSupplier. Plain shape for compiling and running the mod outside the game.
public class AttributeSupplier {
    public AttributeSupplier() {}
    public static class Builder {
        public Builder() {}
        public AttributeSupplier build() { return new AttributeSupplier(); }
    }
}
