package net.minecraft.advancements;

import net.minecraft.advancements.critereon.EntityHurtPlayerTrigger;
import net.minecraft.advancements.critereon.PlayerHurtEntityTrigger;

// Stand-in for Minecraft 1.21.1: net.minecraft.advancements.CriteriaTriggers. Plain shape for compiling and running the mod outside the game.
public class CriteriaTriggers {
    public CriteriaTriggers() {}
    public static final EntityHurtPlayerTrigger ENTITY_HURT_PLAYER = null;
    public static final PlayerHurtEntityTrigger PLAYER_HURT_ENTITY = null;
}
