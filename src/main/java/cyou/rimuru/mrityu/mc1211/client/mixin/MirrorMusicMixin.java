/*
 * Silences background music in the dimension held by VoidDimension.KEY. Every music tick there stops the
 * current track and skips vanilla track selection, so no new music starts until the player leaves.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.boss.VoidDimension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MusicManager.class)
abstract class MirrorMusicMixin {

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void mrityu$quiet(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // mc.level is null on menus, where music is left alone.
        if (mc.level != null && mc.level.dimension() == VoidDimension.KEY) {
            ((MusicManager) (Object) this).stopPlaying();
            ci.cancel();
        }
    }
}
