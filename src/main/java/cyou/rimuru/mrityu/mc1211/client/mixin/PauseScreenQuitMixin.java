/*
 * Calls BossStateStore.INSTANCE.if_() whenever the pause screen's disconnect handler runs, before vanilla
 * leaves the world. The hook is not cancellable, so it never stops the disconnect.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;

import net.minecraft.client.gui.screens.PauseScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
abstract class PauseScreenQuitMixin {

    @Inject(method = "onDisconnect", at = @At("HEAD"))
    private void mrityuDemo$quitByHand(CallbackInfo ci) {
        BossStateStore.INSTANCE.if_();
    }
}
