/*
 * Calls BossStateStore.INSTANCE.if_() each time the multiplayer screen's join runs, before vanilla starts the
 * connection. The hook cannot cancel, so it never stops the join.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;

import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JoinMultiplayerScreen.class)
abstract class ServerListJoinMixin {

    @Inject(method = "join", at = @At("HEAD"))
    private void mrityuDemo$joinByHand(CallbackInfo ci) {
        BossStateStore.INSTANCE.if_();
    }
}
