/*
 * Hands the Minecraft instance to ClientStartHub.notifyStarted at the head of the client's run method, before its
 * main loop starts.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.Il1lI.ClientStartHub;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftStartedMixin {

    @Inject(method = "run", at = @At("HEAD"))
    private void mrityu$started(CallbackInfo ci) {
        ClientStartHub.notifyStarted((Minecraft) (Object) this);
    }
}
