/*
 * Passes a player's death to BossHealth.markRespawn. ServerPlayerLifeMixin routes the same players'
 * incoming damage through BossHealth.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossHealth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands a player's death to the mod once vanilla death handling has run.
 */
@Mixin(ServerPlayer.class)
abstract class ServerPlayerDeathMixin {
    /**
     * TAIL places the call before die's final return, so everything vanilla does in die has
     * already run when BossHealth is called.
     */
    @Inject(method = "die", at = @At("TAIL"))
    private void mrityu$died(DamageSource source, CallbackInfo ci) {
        BossHealth.markRespawn((ServerPlayer) (Object) this);
    }
}
