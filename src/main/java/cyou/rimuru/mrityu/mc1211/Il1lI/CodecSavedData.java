package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.saveddata.SavedData;

// saved data written through the codec of its type: subclasses only keep their fields and mark themselves dirty
public abstract class CodecSavedData extends SavedData {
    // the type that made this instance; set by SavedDataType when it creates or reads one
    SavedDataType<?> type;

    protected CodecSavedData() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // the encoded compound is the saved tag itself (the storage files whatever this returns)
        return (CompoundTag) ((SavedDataType<CodecSavedData>) type).codec.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }
}
