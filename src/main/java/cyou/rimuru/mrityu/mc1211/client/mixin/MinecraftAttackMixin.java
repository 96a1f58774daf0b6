/*
 * Blocks held left-click attacking and block breaking while CrosshairBoss.findInReach returns a non-null value
 * for this client, by cancelling continueAttack at its head.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin;

import cyou.rimuru.mrityu.mc1211.client.boss.CrosshairBoss;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftAttackMixin {

    @Shadow
    public MultiPlayerGameMode gameMode;

    @Inject(method = "continueAttack", cancellable = true, at = @At("HEAD"))
    private void mrityu$hold(boolean leftClick, CallbackInfo ci) {
        if (leftClick && CrosshairBoss.findInReach((Minecraft) (Object) this) != null) {
            if (gameMode != null) {
                // Any block being mined is stopped before cancelling, so its break progress is not
                // left in place. gameMode is null while no level is joined. Calls with leftClick
                // false still reach vanilla.
                gameMode.stopDestroyBlock();
            }
            ci.cancel();
        }
    }
}
