/*
 * Routes every setHealth on a living entity to one of two vetoes chosen by type: a ServerPlayer
 * goes to BossHealth.absorbDamage, and every other living entity, including a player that is not a
 * ServerPlayer, goes to BodyHealth.keepsHealth. A true answer cancels the call, so health keeps its previous
 * value.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossHealth;
import cyou.rimuru.mrityu.mc1211.boss.BodyHealth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link BossHealth} veto a {@code setHealth} call on a server player, and
 * {@link BodyHealth} veto it on any other living entity.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityLifeMixin {

    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void mrityu$holdHealth(float health, CallbackInfo ci) {
        Object self = (Object) this;
        // A ServerPlayer never reaches BodyHealth, even when BossHealth.absorbDamage returns false.
        if (self instanceof ServerPlayer player) {
            if (BossHealth.absorbDamage(player, health)) {
                ci.cancel();
            }
        } else if (BodyHealth.keepsHealth((LivingEntity) (Object) this, health)) {
            ci.cancel();
        }
    }
}
