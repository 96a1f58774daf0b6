/*
 * Reads and writes the animationTime and visibleTime timestamps of a toast instance, with a getter
 * and setter per field. The target is given as a string in internal form, with the dollar sign
 * marking ToastInstance as nested inside ToastComponent.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net/minecraft/client/gui/components/toasts/ToastComponent$ToastInstance")
public interface ToastInstanceAccess {

    @Accessor("animationTime")
    long mrityu$animationTime();

    @Accessor("animationTime")
    void mrityu$setAnimationTime(long value);

    @Accessor("visibleTime")
    long mrityu$visibleTime();

    @Accessor("visibleTime")
    void mrityu$setVisibleTime(long value);
}
