/*
 * Hooks TickRateManager's per-entity frozen check, which belongs to the base class shared by
 * client and server managers, and forces it to true on the server while TimeHold is active.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.TimeHold;

import net.minecraft.server.ServerTickRateManager;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While time is held, the server reports every entity as frozen. */
@Mixin(TickRateManager.class)
abstract class TickRateManagerMixin {
    @Inject(method = "isEntityFrozen", at = @At("HEAD"), cancellable = true)
    private void mrityu$everyoneHeld(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Because the mixin targets the base class, the instanceof test limits the override to
        // ServerTickRateManager, and other managers keep their normal answer. When time is not
        // held, vanilla's own check runs.
        if ((Object) this instanceof ServerTickRateManager && TimeHold.isHeld()) {
            cir.setReturnValue(true);
        }
    }
}
