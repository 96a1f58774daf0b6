package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

// Stand-in for Minecraft 1.21.1: net.minecraft.advancements.critereon.PlayerHurtEntityTrigger. Plain shape for compiling and running the mod outside the game.
public class PlayerHurtEntityTrigger {
    public PlayerHurtEntityTrigger() {}
    public void trigger(ServerPlayer player, Entity entity, DamageSource source, float dealt, float taken, boolean blocked) {}
}
