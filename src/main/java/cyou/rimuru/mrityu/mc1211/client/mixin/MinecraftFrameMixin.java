/*
 * Calls VanillaBarsEdge.measure() at the end of every runTick, after that iteration's ticking and rendering have
 * finished, whether or not the level was rendered.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.client.boss.VanillaBarsEdge;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftFrameMixin {

    @Inject(method = "runTick", at = @At("TAIL"))
    private void mrityu$seized(boolean renderLevel, CallbackInfo ci) {
        VanillaBarsEdge.measure();
    }
}
