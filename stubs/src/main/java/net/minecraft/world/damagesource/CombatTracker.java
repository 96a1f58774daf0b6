package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.damagesource.CombatTracker. Plain shape for compiling and running the mod outside the game.
public class CombatTracker {
    public CombatTracker() {}
    public Component getDeathMessage() { return null; }
    public void recordDamage(DamageSource source, float damage) {}
}
