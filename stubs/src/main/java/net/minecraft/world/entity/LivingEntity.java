/*
 * Imitates Minecraft's living entity with every query fixed. Health setters are ignored and
 * getHealth gives 0f, while isDeadOrDying still gives false.
 */
package net.minecraft.world.entity;

import java.util.Collection;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.LivingEntity. Plain shape for compiling and running the mod outside the game.
public abstract class LivingEntity extends Entity {
    public LivingEntity() {}
    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {}
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createLivingAttributes() { return new net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder(); }
    public Iterable<ItemStack> getArmorSlots() { return null; }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return null; }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {}
    public HumanoidArm getMainArm() { return null; }
    public int hurtTime;
    public int hurtDuration;
    /**
     * Always 0f, whatever setHealth was given. Minecraft returns the current health.
     */
    public float getHealth() { return 0f; }
    public void setHealth(float health) {}
    public float getMaxHealth() { return 0f; }
    public void setLastHurtByMob(LivingEntity livingEntity) {}
    public float getVoicePitch() { return 0f; }
    public float getAbsorptionAmount() { return 0f; }
    public void setAbsorptionAmount(float amount) {}
    public float getMaxAbsorption() { return 0f; }
    public int getArmorValue() { return 0; }
    public boolean hasEffect(Holder<MobEffect> effect) { return false; }
    public boolean addEffect(MobEffectInstance effect) { return false; }
    public boolean removeEffect(Holder<MobEffect> effect) { return false; }
    public Collection<MobEffectInstance> getActiveEffects() { return null; }
    public ItemStack getMainHandItem() { return null; }
    public ItemStack getOffhandItem() { return null; }
    public ItemStack getItemInHand(InteractionHand hand) { return null; }
    public ItemStack getUseItem() { return null; }
    public void startUsingItem(InteractionHand hand) {}
    public boolean isUsingItem() { return false; }
    public void stopUsingItem() {}
    /**
     * Always false, although getHealth gives 0f. Minecraft answers true when health is at or below
     * zero.
     */
    public boolean isDeadOrDying() { return false; }
    public boolean isFallFlying() { return false; }
    public void die(DamageSource source) {}
    public void knockback(double strength, double x, double z) {}
    public CombatTracker getCombatTracker() { return null; }
}
