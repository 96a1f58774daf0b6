package net.minecraft.world.level.storage.loot.providers.number;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.storage.loot.providers.number.ConstantValue. Plain shape for compiling and running the mod outside the game.
public class ConstantValue implements NumberProvider {
    public ConstantValue() {}
    public static ConstantValue exactly(float value) { return null; }
}
