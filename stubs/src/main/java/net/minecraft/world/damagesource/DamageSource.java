package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.damagesource.DamageSource. Plain shape for compiling and running the mod outside the game.
public class DamageSource {
    protected DamageSource() {}
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {}
    public DamageSource(Holder<DamageType> type, Vec3 damageSourcePosition) {}
    public Entity getEntity() { return null; }
    public Entity getDirectEntity() { return null; }
    public Vec3 getSourcePosition() { return null; }
    public float getFoodExhaustion() { return 0f; }
    /**
     * Always false here for any tag or key; the game checks the damage type's tags and key.
     */
    public boolean is(TagKey<DamageType> tag) { return false; }
    public boolean is(ResourceKey<DamageType> key) { return false; }
}
