/*
 * At the head of Entity.setRemoved, offers the entity and the removal reason to BossGuard.guardRemoval; a true
 * answer cancels the call, so the entity is left in its current, not yet removed state.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossGuard;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link BossGuard} deny the removal of an entity that is not yet removed.
 */
@Mixin(Entity.class)
abstract class EntityForeignHandMixin {

    @Inject(method = "setRemoved", at = @At("HEAD"), cancellable = true)
    private void mrityu$foreignRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        // The short-circuit means already-removed entities are never offered to BossGuard, so a repeat
        // removal always goes ahead and guardRemoval is not called for it.
        if (!self.isRemoved() && BossGuard.guardRemoval(self, reason)) {
            ci.cancel();
        }
    }
}
