package net.minecraft.world.effect;

import net.minecraft.core.Holder;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.effect.MobEffects. Plain shape for compiling and running the mod outside the game.
public class MobEffects {
    public MobEffects() {}
    public static final Holder<MobEffect> DIG_SLOWDOWN = null;
    public static final Holder<MobEffect> HUNGER = null;
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = null;
    public static final Holder<MobEffect> POISON = null;
    public static final Holder<MobEffect> SLOW_FALLING = null;
    public static final Holder<MobEffect> WEAKNESS = null;
    public static final Holder<MobEffect> WITHER = null;
}
