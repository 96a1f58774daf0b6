/*
 * Hooks the head of BlockEntity.setChanged so that a change to a block entity in a server level
 * hands that level and the block position to WorldJournal.recordBlockEntity. The original method always runs
 * afterwards; the hook only observes.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.WorldJournal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Records the position of a server-side block entity whenever
 * {@link BlockEntity#setChanged()} is called, while {@link WorldJournal} is recording.
 */
@Mixin(BlockEntity.class)
abstract class BlockEntityJournalMixin {

    @Inject(method = "setChanged()V", at = @At("HEAD"))
    private void mrityu$touched(CallbackInfo cir) {
        BlockEntity entity = (BlockEntity) (Object) this;
        // The pattern match fails both for a null level and for a client level, so only
        // server-side changes ever reach WorldJournal.
        if (!(entity.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // do__4 is checked first, so do__11 is never called while it returns false.
        if (WorldJournal.isRecording()) {
            WorldJournal.recordBlockEntity(level, entity.getBlockPos());
        }
    }
}
