/*
 * Hooks the head of LivingEntity.die and passes the dying entity to WorldJournal.recordGone, the same call
 * EntityJournalMixin makes for destroying removals. The original death handling always runs
 * afterwards.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.WorldJournal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records every server-side living entity that dies while {@link WorldJournal} is
 * recording.
 */
@Mixin(LivingEntity.class)
abstract class LivingEntityDeathJournalMixin {

    @Inject(method = "die", at = @At("HEAD"))
    private void mrityu$dying(DamageSource cause, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Skips entities that are already removed or not in a server level; because of the
        // short-circuit, do__4 is only called after both of those checks pass.
        if (self.isRemoved() || !(self.level() instanceof ServerLevel) || !WorldJournal.isRecording()) {
            return;
        }
        WorldJournal.recordGone(self);
    }
}
