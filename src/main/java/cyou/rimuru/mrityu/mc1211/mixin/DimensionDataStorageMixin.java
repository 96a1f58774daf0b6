/*
 * Before DimensionDataStorage.save does any of its own work, passes the storage and its private
 * String-keyed cache of SavedData to BossRecords.beforeSave. The hook cannot cancel the save, which always
 * runs afterwards.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import cyou.rimuru.mrityu.mc1211.boss.BossRecords;

import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the storage and its saved-data cache to {@link BossRecords} at the start of
 * every {@link DimensionDataStorage#save()}.
 */
@Mixin(DimensionDataStorage.class)
abstract class DimensionDataStorageMixin {

    /**
     * The shadow refers to the storage's own field, so do__7 receives the same map object that
     * save goes on to read.
     */
    @Shadow
    @Final
    private Map<String, SavedData> cache;

    @Inject(method = "save", at = @At("HEAD"))
    private void mrityu$saving(CallbackInfo ci) {
        BossRecords.beforeSave((DimensionDataStorage) (Object) this, cache);
    }
}
