package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.mixin.LivingEntityHurtAccess;

import it.unimi.dsi.fastutil.doubles.DoubleDoubleImmutablePair;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

// the parts of a vanilla hurt that touch a living entity's inner state, for damage applied outside hurt
// (the pool of BossHealth): who hurt it last, the knockback direction of a projectile and the death sound
public final class HurtEffects {
    private HurtEffects() {
    }

    // the attacker becomes the player's last attacker, unless the damage angers no one
    public static void recordLastHurtByMob(ServerPlayer player, DamageSource source) {
        if (source.getEntity() instanceof LivingEntity attacker && !source.is(DamageTypeTags.NO_ANGER)) {
            player.setLastHurtByMob(attacker);
        }
    }

    // a player, or the owner of a tame wolf, is remembered as the player who hurt it last (for 100 ticks)
    public static void recordLastHurtByPlayer(ServerPlayer player, DamageSource source) {
        Entity attacker = source.getEntity();
        LivingEntityHurtAccess access = (LivingEntityHurtAccess) player;
        if (attacker instanceof Player by) {
            access.mrityu$setLastHurtByPlayerTime(100);
            access.mrityu$setLastHurtByPlayer(by);
        } else if (attacker instanceof Wolf wolf && wolf.isTame()) {
            access.mrityu$setLastHurtByPlayerTime(100);
            access.mrityu$setLastHurtByPlayer(wolf.getOwner() instanceof Player owner ? owner : null);
        }
    }

    // the horizontal direction a projectile pushes the player
    public static DoubleDoubleImmutablePair knockbackDirection(Projectile projectile, ServerPlayer player, DamageSource source) {
        return projectile.calculateHorizontalHurtKnockbackDirection(player, source);
    }

    // plays the death sound from the player, as a vanilla death does
    public static void playDeathSound(ServerPlayer player, SoundEvent deathSound) {
        if (deathSound != null) {
            player.playSound(deathSound, 1.0F, player.getVoicePitch());
        }
    }
}
