/*
 * Mirrors the mouse position that NeoForge's screen scroll events report while a screen is open
 * and MirrorState.isMirrored() returns true. It does this by wrapping each xpos and ypos read inside
 * onScreenMouseScrollPre and onScreenMouseScrollPost. Only the values seen by these two hook
 * methods change; MouseHandler's own position stays as it is.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import cyou.rimuru.mrityu.mc1211.Il1lI.MirrorState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.neoforged.neoforge.client.ClientHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ClientHooks.class)
abstract class ScrollEventTurnMixin {

    @WrapOperation(method = {"onScreenMouseScrollPre", "onScreenMouseScrollPost"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MouseHandler;xpos()D"))
    private static double mrityu$turnX(MouseHandler mouse, Operation<Double> original) {
        double x = original.call(mouse);
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null && MirrorState.isMirrored()) {
            // Reflects across the window width: with a 1920-wide screen, a cursor at x 400 is
            // reported as 1520.
            return mc.getWindow().getScreenWidth() - x;
        }
        return x;
    }

    @WrapOperation(method = {"onScreenMouseScrollPre", "onScreenMouseScrollPost"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MouseHandler;ypos()D"))
    private static double mrityu$turnY(MouseHandler mouse, Operation<Double> original) {
        double y = original.call(mouse);
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null && MirrorState.isMirrored()) {
            // The same rule flips the vertical axis, so both axes turn together: with height 1080,
            // y 100 becomes 980.
            return mc.getWindow().getScreenHeight() - y;
        }
        return y;
    }
}
