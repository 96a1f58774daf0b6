/*
 * Guards ChunkMap.scheduleUnload so that it only proceeds when the holder passed in is the very
 * instance currently stored in pendingUnloads for that chunk position; any other call is cancelled
 * before its body runs.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;

import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkMap;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips an unload whose holder is no longer the one pending for that chunk
 * position.
 */
@Mixin(ChunkMap.class)
abstract class ChunkMapUnloadMixin {

    @Shadow
    @Final
    private Long2ObjectLinkedOpenHashMap<ChunkHolder> pendingUnloads;

    @Inject(method = "scheduleUnload", at = @At("HEAD"), cancellable = true)
    private void mrityu$stale(long chunkPos, ChunkHolder holder, CallbackInfo ci) {
        // This is an identity check, not equals. Example: with pendingUnloads mapping position 42
        // to holder A, scheduleUnload(42, B) is cancelled and scheduleUnload(42, A) goes ahead; a
        // position with no entry gives null and is cancelled too.
        if (this.pendingUnloads.get(chunkPos) != holder) {
            ci.cancel();
        }
    }
}
