package cyou.rimuru.mrityu.mc1211.boss;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.storage.PrimaryLevelData;

// the mod's entry in level.dat (PrimaryLevelDataMixin): what was read with a world's level data is kept with
// that level data and written back under the same key whenever it is saved
public final class WorldDataTags {
    private static final String KEY = "boss_world_data";
    private static final Map<Object, Tag> entries = new WeakHashMap<>();

    private WorldDataTags() {
    }

    public static String getDataKey() {
        return KEY;
    }

    public static void readTag(PrimaryLevelData levelData, Tag tag) {
        synchronized (entries) {
            entries.put(levelData, tag);
        }
    }

    // levelData is the PrimaryLevelData being saved
    public static void writeTag(Object levelData, CompoundTag tag) {
        Tag entry;
        synchronized (entries) {
            entry = entries.get(levelData);
        }
        if (entry != null) {
            tag.put(KEY, entry);
        }
    }
}
