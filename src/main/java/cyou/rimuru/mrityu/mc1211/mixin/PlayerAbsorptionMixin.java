/*
 * Guards Player.internalSetAbsorptionAmount: for a ServerPlayer, BossHealth.canHook decides whether the
 * assignment is skipped, which leaves absorption at its old value; every other player always
 * passes through.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossHealth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the absorption assignment on a server player when {@link BossHealth#canHook}
 * says it is held.
 */
@Mixin(Player.class)
abstract class PlayerAbsorptionMixin {

    @Inject(method = "internalSetAbsorptionAmount", at = @At("HEAD"), cancellable = true)
    private void mrityu$holdAbsorption(float value, CallbackInfo ci) {
        Object self = (Object) this;
        // The type check runs first, so BossHealth is only ever asked about server players.
        if (!(self instanceof ServerPlayer player)) {
            return;
        }
        if (BossHealth.canHook(player)) {
            ci.cancel();
        }
    }
}
