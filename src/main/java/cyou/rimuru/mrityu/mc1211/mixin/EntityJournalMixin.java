/*
 * At the head of Entity.setRemoved, passes the entity to WorldJournal.recordGone only for a removal that
 * destroys it, of an entity not yet removed, in a server level, while WorldJournal.isRecording returns true. The
 * early returns keep WorldJournal from being consulted at all unless the first two checks pass.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.WorldJournal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records a server-side entity whose removal destroys it, while {@link WorldJournal}
 * is recording. Removals that do not destroy the entity, such as unloads,
 * are ignored.
 */
@Mixin(Entity.class)
abstract class EntityJournalMixin {

    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void mrityu$gone(Entity.RemovalReason reason, CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        // The hook runs before setRemoved marks the entity, so isRemoved is still false on the
        // first removal; a second call on an already removed entity is skipped and not passed on
        // twice.
        if (!reason.shouldDestroy() || self.isRemoved()) {
            return;
        }
        if (!(self.level() instanceof ServerLevel) || !WorldJournal.isRecording()) {
            return;
        }
        WorldJournal.recordGone(self);
    }
}
