package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.SavedDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

// the boss records on disk: the running server's records (PlayerLocator) live in BossData filed in the
// overworld's data storage (PRIMARY_TYPE); before every save of that storage (DimensionDataStorageMixin) a copy
// is put under SECONDARY_TYPE, and that copy is read back when the primary one is lost. Records read back from
// the copy are older than the rest of the world: until they are saved again bosses do not spawn or drop loot
public final class BossRecords {
    private static DimensionDataStorage storage;
    private static BossData data;
    private static boolean restored;
    private static boolean unsaved;

    private BossRecords() {
    }

    // the records saved for this server, read from its overworld storage on first use
    static Collection<PlayerLocator> records(MinecraftServer server) {
        DimensionDataStorage current = server.overworld().getDataStorage();
        if (current != storage) {
            storage = current;
            data = SavedDataType.getOrCreate(current, BossData.PRIMARY_TYPE);
            BossData copy = SavedDataType.getOrCreate(current, BossData.SECONDARY_TYPE);
            restored = data.entries.isEmpty() && !copy.entries.isEmpty();
            unsaved = restored;
            if (restored) {
                data.entries.putAll(copy.entries);
                data.blobs.addAll(copy.blobs);
                data.setDirty();
            }
        }
        return data.entries.values();
    }

    // before storage is saved: the copy takes the current records
    public static void beforeSave(DimensionDataStorage saving, Map<String, SavedData> cache) {
        if (saving != storage || data == null) {
            return;
        }
        BossData copy = SavedDataType.getOrCreate(saving, BossData.SECONDARY_TYPE);
        copy.entries = new LinkedHashMap<>(data.entries);
        copy.blobs = new ArrayList<>(data.blobs);
        copy.setDirty();
        unsaved = false;
    }

    // keeps record (under its boss's id) with the records to save
    static void keep(PlayerLocator record) {
        if (data != null) {
            data.entries.put(record.uuid, record);
            data.setDirty();
        }
    }

    // drops the record of the boss with this id
    static void forget(UUID id) {
        if (data != null && data.entries.remove(id) != null) {
            data.setDirty();
        }
    }

    // the records were read back from the copy
    static boolean isRestored() {
        return restored;
    }

    // records read back from the copy are not saved yet: spawning and loot wait
    static boolean isUnsaved() {
        return unsaved;
    }
}
