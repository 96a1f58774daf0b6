package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

// Stand-in for Minecraft 1.21.1: net.minecraft.tags.DamageTypeTags. Plain shape for compiling and running the mod outside the game.
public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = null;
    TagKey<DamageType> BYPASSES_COOLDOWN = null;
    TagKey<DamageType> BYPASSES_INVULNERABILITY = null;
    TagKey<DamageType> IS_FIRE = null;
    TagKey<DamageType> NO_IMPACT = null;
    TagKey<DamageType> NO_KNOCKBACK = null;
    TagKey<DamageType> NO_ANGER = null;
}
