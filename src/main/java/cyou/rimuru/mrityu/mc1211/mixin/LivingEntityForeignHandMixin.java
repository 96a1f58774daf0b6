/*
 * Gives BossGuard two vetoes on living entities: guardHealth may cancel setHealth for a given new value, and
 * guardDamage may cancel a server-side hurt given its source and amount. A vetoed hurt returns false to
 * its caller without running its body, so none of the health change or other effects inside hurt
 * take place.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossGuard;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link BossGuard} veto a {@code setHealth} call, and a server-side
 * {@code hurt}, which then reports no damage taken.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityForeignHandMixin {

    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void mrityu$foreignEmpty(float newHealth, CallbackInfo ci) {
        // There is no side check here, so this runs in client and server levels alike;
        // LivingEntityLifeMixin also hooks setHealth, and a cancel from either one skips the
        // assignment.
        if (BossGuard.guardHealth((LivingEntity) (Object) this, newHealth)) {
            ci.cancel();
        }
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void mrityu$foreignEnd(DamageSource source, float realAmount,
                                   CallbackInfoReturnable<Boolean> cir) {
        // In a client level the hook returns before BossGuard is asked, so hurt runs unchanged there.
        if (!(((Entity) (Object) this).level() instanceof ServerLevel)) {
            return;
        }
        if (BossGuard.guardDamage((LivingEntity) (Object) this, source, realAmount)) {
            // Setting a return value on a cancellable CallbackInfoReturnable also cancels the
            // method, so false is returned immediately.
            cir.setReturnValue(false);
        }
    }
}
