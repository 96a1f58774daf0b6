/*
 * Routes damage for players that BossHealth reports as tracked in the pool to
 * BossHealth.hurtPlayer, so ServerPlayer.hurt's own logic never runs for them.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossHealth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For players the mod looks after, the mod decides the outcome of incoming
 * damage instead of vanilla.
 */
@Mixin(ServerPlayer.class)
abstract class ServerPlayerLifeMixin {
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void mrityu$ownLife(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer self = (ServerPlayer) (Object) this;
        if (BossHealth.isTracked(self)) {
            // Setting the return value cancels hurt at its head, and hurtPlayer's boolean becomes
            // hurt's result for callers. For players where isTracked is false, nothing is set and
            // vanilla runs unchanged.
            cir.setReturnValue(BossHealth.hurtPlayer(self.serverLevel(), self, source, amount));
        }
    }
}
