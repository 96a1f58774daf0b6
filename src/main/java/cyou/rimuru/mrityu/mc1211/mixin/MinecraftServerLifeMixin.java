/*
 * Brackets each server tickChildren call: TimeHold.tick receives the server at the head, before any
 * of the tick's own work, and BossHealth.tick receives it at the tail. TAIL sits at the method's final
 * return, so if the tick throws, BossHealth.tick is not called for that tick.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.TimeHold;
import cyou.rimuru.mrityu.mc1211.boss.BossHealth;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs {@link TimeHold} before and {@link BossHealth} after each server
 * {@code tickChildren}.
 */
@Mixin(MinecraftServer.class)
abstract class MinecraftServerLifeMixin {

    @Inject(method = "tickChildren", at = @At("HEAD"))
    private void mrityu$timeHeld(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        TimeHold.tick((MinecraftServer) (Object) this);
    }

    @Inject(method = "tickChildren", at = @At("TAIL"))
    private void mrityu$tendLives(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        BossHealth.tick((MinecraftServer) (Object) this);
    }
}
