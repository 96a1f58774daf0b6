package net.minecraft.world.effect;


// Stand-in for Minecraft 1.21.1: net.minecraft.world.effect.MobEffect. Plain shape for compiling and running the mod outside the game.
public class MobEffect {
    protected MobEffect() {}
    protected MobEffect(MobEffectCategory category, int color) {}
    public boolean isBeneficial() { return false; }
}
