/*
 * Routes every setHealth on a living entity to one of two vetoes chosen by type: a ServerPlayer
 * goes to l1ll.do__8, and every other living entity, including a player that is not a
 * ServerPlayer, goes to l1II.do__7. A true answer cancels the call, so health keeps its previous
 * value.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.l1II;
import cyou.rimuru.mrityu.mc1211.boss.l1ll;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link l1ll} veto a {@code setHealth} call on a server player, and
 * {@link l1II} veto it on any other living entity.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityLifeMixin {

    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void mrityu$holdHealth(float health, CallbackInfo ci) {
        Object self = (Object) this;
        // A ServerPlayer never reaches l1II, even when l1ll.do__8 returns false.
        if (self instanceof ServerPlayer player) {
            if (l1ll.do__8(player, health)) {
                ci.cancel();
            }
        } else if (l1II.do__7((LivingEntity) (Object) this, health)) {
            ci.cancel();
        }
    }
}
