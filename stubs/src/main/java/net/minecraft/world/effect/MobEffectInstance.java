package net.minecraft.world.effect;

import net.minecraft.core.Holder;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.effect.MobEffectInstance. Plain shape for compiling and running the mod outside the game.
public class MobEffectInstance {
    protected MobEffectInstance() {}
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {}
    public Holder<MobEffect> getEffect() { return null; }
    public int getAmplifier() { return 0; }
    public int getDuration() { return 0; }
    public boolean isAmbient() { return false; }
    public boolean isInfiniteDuration() { return false; }
    public boolean showIcon() { return false; }
}
