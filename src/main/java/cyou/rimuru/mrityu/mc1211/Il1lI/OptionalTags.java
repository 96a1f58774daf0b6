package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

// compound-tag getters that say when a value is absent (an Optional, or the caller's default) instead of reading
// a missing or mistyped entry as zero; used on the legacy nested tag of old boss records
public final class OptionalTags {

    private OptionalTags() {}

    public static Optional<Long> getLong(CompoundTag tag, String key) {
        return tag.get(key) instanceof NumericTag number ? Optional.of(number.getAsLong()) : Optional.empty();
    }

    public static boolean getBooleanOr(CompoundTag tag, String key, boolean fallback) {
        return tag.get(key) instanceof NumericTag number ? number.getAsByte() != 0 : fallback;
    }

    public static ListTag getListOrEmpty(CompoundTag tag, String key) {
        return tag.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public static float getFloatOr(ListTag list, int index, float fallback) {
        if (index < 0 || index >= list.size()) {
            return fallback;
        }
        Tag element = list.get(index);
        return element instanceof NumericTag number ? number.getAsFloat() : fallback;
    }
}
