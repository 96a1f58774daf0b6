/*
 * Pauses toast notifications while ClientHudMode.isActive() returns true. During the pause, rendering is
 * cancelled and the time of the first paused frame is recorded. On the first frame after the
 * pause, each visible toast's animation and visible timers are pushed forward by the paused span.
 * Vanilla rendering then carries on in the same call, and heldSince returns to -1 so the shift is
 * applied only once.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode;
import cyou.rimuru.mrityu.mc1211.client.mixin.port.ToastInstanceAccess;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ToastComponent.class)
abstract class ToastComponentMixin {

    @Shadow
    @Final
    private List<?> visible;

    @Unique
    private long mrityu$heldSince = -1L;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void mrityu$hold(GuiGraphics graphics, CallbackInfo ci) {
        long now = Util.getMillis();
        if (ClientHudMode.isActive()) {
            // Only the first held frame records the start, so later frames of the same pause don't
            // move it.
            if (mrityu$heldSince < 0L) {
                mrityu$heldSince = now;
            }
            ci.cancel();
            return;
        }
        if (mrityu$heldSince < 0L) {
            return;
        }
        // Shift the toast timers by the time rendering was held so they resume where they stopped.
        long paused = now - mrityu$heldSince;
        mrityu$heldSince = -1L;
        for (ToastInstanceAccess toast : (List<ToastInstanceAccess>) visible) {
            // A time of -1 means the toast has not started animating and has nothing to shift. For
            // a pause from 10000 to 12500 ms, an animationTime of 9000 becomes 11500.
            if (toast.mrityu$animationTime() == -1L) {
                continue;
            }
            toast.mrityu$setAnimationTime(toast.mrityu$animationTime() + paused);
            toast.mrityu$setVisibleTime(toast.mrityu$visibleTime() + paused);
        }
    }
}
