/*
 * Calls BossStateStore.INSTANCE.if_() at the head of joinWorld, when an entry in the singleplayer world
 * selection list is opened. The hook cannot cancel, so it never stops the world from loading.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/client/gui/screens/worldselection/WorldSelectionList$WorldListEntry")
abstract class WorldListJoinMixin {

    @Inject(method = "joinWorld", at = @At("HEAD"))
    private void mrityuDemo$joinByHand(CallbackInfo ci) {
        BossStateStore.INSTANCE.if_();
    }
}
