/*
 * Works with TickRateManagerMixin and ServerPlayerActionsMixin to stop players while TimeHold is
 * active. Here the check is made at the start of every doTick.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.TimeHold;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the player's own tick while time is held.
 */
@Mixin(ServerPlayer.class)
abstract class ServerPlayerStoppedMixin {
    @Inject(method = "doTick", at = @At("HEAD"), cancellable = true)
    private void mrityu$timeHeld(CallbackInfo ci) {
        // The hold applies to every player alike, with no per-player check. Once TimeHold stops
        // reporting time as held, the next doTick runs normally.
        if (TimeHold.isHeld()) ci.cancel();
    }
}
