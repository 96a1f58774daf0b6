/*
 * Skips cloud rendering whenever VoidArenaState.isActive() returns true, by cancelling renderClouds at its
 * head; otherwise the vanilla cloud pass runs unchanged.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import cyou.rimuru.mrityu.mc1211.Il1lI.VoidArenaState;

import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
abstract class LevelRendererCloudMixin {

    @Inject(method = "renderClouds", at = @At("HEAD"), cancellable = true)
    private void mrityu$mirror(PoseStack poseStack, Matrix4f modelView, Matrix4f projection,
                                float partialTick, double camX, double camY, double camZ,
                                CallbackInfo ci) {
        // The check runs on every renderClouds call, so clouds can reappear on the next frame; the
        // camera and matrix parameters are only there to match the target signature.
        if (VoidArenaState.isActive()) {
            ci.cancel();
        }
    }
}
