package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

// Stand-in for Minecraft 1.21.1: net.minecraft.advancements.critereon.EntityHurtPlayerTrigger. Plain shape for compiling and running the mod outside the game.
public class EntityHurtPlayerTrigger {
    public EntityHurtPlayerTrigger() {}
    public void trigger(ServerPlayer player, DamageSource source, float dealt, float taken, boolean blocked) {}
}
