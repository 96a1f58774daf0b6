/*
 * Reads SynchedEntityData's private array of data items by id, for Il1lI/RawSynchedData.
 */
package cyou.rimuru.mrityu.mc1211.mixin.port;

import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SynchedEntityData.class)
public interface SynchedEntityDataAccess {

    @Accessor("itemsById")
    SynchedEntityData.DataItem<?>[] mrityu$itemsById();
}
