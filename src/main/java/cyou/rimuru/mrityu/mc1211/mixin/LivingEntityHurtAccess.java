/*
 * Each method maps to the one LivingEntity member named in its annotation: invokers play the hurt
 * sound for a damage source and fetch the death sound, and accessors write the
 * last-hurt-by-player, last-damage-source and last-damage-stamp fields.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the non-public hurt and death members of {@code LivingEntity}.
 */
@Mixin(LivingEntity.class)
public interface LivingEntityHurtAccess {

    @Invoker("playHurtSound")
    void mrityu$playHurtSound(DamageSource source);

    @Invoker("getDeathSound")
    SoundEvent mrityu$deathSound();

    /**
     * lastHurtByPlayer and lastHurtByPlayerTime are separate fields, so setting one leaves the
     * other as it was.
     */
    @Accessor("lastHurtByPlayer")
    void mrityu$setLastHurtByPlayer(Player player);

    @Accessor("lastHurtByPlayerTime")
    void mrityu$setLastHurtByPlayerTime(int time);

    @Accessor("lastDamageSource")
    void mrityu$setLastDamageSource(DamageSource source);

    @Accessor("lastDamageStamp")
    void mrityu$setLastDamageStamp(long stamp);

    /**
     * dead is the only field here that has both a getter and a setter.
     */
    @Accessor("dead")
    boolean mrityu$dead();

    @Accessor("dead")
    void mrityu$setDead(boolean dead);
}
