package net.minecraft.world.effect;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.effect.MobEffectCategory. Plain shape for compiling and running the mod outside the game.
public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL;
}
