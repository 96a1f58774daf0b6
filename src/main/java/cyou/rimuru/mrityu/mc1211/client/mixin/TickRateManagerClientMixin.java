/*
 * Freezes the client's game world while TimeStop.isActive() returns true. After each client tick-rate
 * update, runGameElements is forced false, and every entity is reported as frozen. Both hooks skip
 * ServerTickRateManager, which extends TickRateManager, so an integrated server keeps ticking.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.client.boss.TimeStop;

import net.minecraft.server.ServerTickRateManager;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TickRateManager.class)
abstract class TickRateManagerClientMixin {

    @Shadow
    protected boolean runGameElements;

    @Inject(method = "tick", at = @At("TAIL"))
    private void mrityu$timeHeld(CallbackInfo ci) {
        TickRateManager manager = (TickRateManager) (Object) this;
        if (manager instanceof ServerTickRateManager) {
            return;
        }
        if (TimeStop.isActive()) {
            // Set at TAIL so it replaces whatever value the vanilla tick has just left.
            runGameElements = false;
        }
    }

    @Inject(method = "isEntityFrozen", at = @At("HEAD"), cancellable = true)
    private void mrityu$everyoneHeld(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof ServerTickRateManager) && TimeStop.isActive()) {
            cir.setReturnValue(true);
        }
    }
}
