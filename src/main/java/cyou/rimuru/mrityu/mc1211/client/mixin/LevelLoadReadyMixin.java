/*
 * Lets the client finish the level-loading wait early in the dimension held by VoidDimension.KEY. A head
 * hook on loadingPacketsReceived records that the server has sent its loading packets. After that,
 * a head hook on levelReady forces a true result once the chunk column under the player is
 * present. The flag must be set first, so the shortcut never fires before the server has finished
 * sending.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.boss.VoidDimension;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.LevelLoadStatusManager;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelLoadStatusManager.class)
abstract class LevelLoadReadyMixin {

    @Shadow
    @Final
    private LocalPlayer player;

    @Shadow
    @Final
    private ClientLevel level;

    @Unique
    private boolean mrityuDemo$serverDone;

    @Inject(method = "loadingPacketsReceived", at = @At("HEAD"))
    private void mrityuDemo$serverDone(CallbackInfo ci) {
        mrityuDemo$serverDone = true;
    }

    // In the custom dimension the level counts as ready once the player's chunk is present.
    @Inject(method = "levelReady", at = @At("HEAD"), cancellable = true)
    private void mrityuDemo$readyOnChunk(CallbackInfoReturnable<Boolean> cir) {
        // Shifting by 4 turns block coordinates into chunk coordinates: block X 37 is chunk 2, and
        // block X -1 is chunk -1. The false argument asks for the chunk without loading it, so
        // null means it is not present yet. If any test fails, the vanilla readiness check runs
        // unchanged.
        if (mrityuDemo$serverDone && level.dimension() == VoidDimension.KEY
                && level.getChunkSource().getChunk(player.getBlockX() >> 4,
                player.getBlockZ() >> 4, false) != null) {
            cir.setReturnValue(true);
        }
    }
}
