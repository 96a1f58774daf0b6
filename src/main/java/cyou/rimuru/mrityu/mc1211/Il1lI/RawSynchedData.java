package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.mixin.port.SynchedEntityDataAccess;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

// raw access to an entity's synched data items (by id), past any override of the getters that read them
public final class RawSynchedData {
    private RawSynchedData() {
    }

    // the entity's data items indexed by id; null when the entity has no synched data yet
    public static SynchedEntityData.DataItem<?>[] dataItems(Entity entity) {
        SynchedEntityData data = entity.getEntityData();
        return data == null ? null : ((SynchedEntityDataAccess) (Object) data).mrityu$itemsById();
    }
}
