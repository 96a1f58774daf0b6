package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.NbtOps;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

// saved-data type: the id a saved data is filed under in a level's data storage, how to make a fresh one and its codec
public final class SavedDataType<T extends CodecSavedData> {
    final String id;
    final Supplier<T> factory;
    final Codec<T> codec;
    final DataFixTypes fixer;

    public SavedDataType(String id, Supplier<T> factory, Codec<T> codec, DataFixTypes fixer) {
        this.id = id;
        this.factory = factory;
        this.codec = codec;
        this.fixer = fixer;
    }

    // gets the saved data of this type from the storage, reading or creating it on first use
    public static <T extends CodecSavedData> T getOrCreate(DimensionDataStorage storage, SavedDataType<T> type) {
        return storage.computeIfAbsent(type.factory(), type.id);
    }

    // writes the storage's dirty saved data now
    public static void save(DimensionDataStorage storage) {
        storage.save();
    }

    SavedData.Factory<T> factory() {
        return new SavedData.Factory<>(() -> {
            T data = factory.get();
            data.type = this;
            return data;
        }, (tag, registries) -> {
            T data = codec.parse(NbtOps.INSTANCE, tag).getOrThrow();
            data.type = this;
            return data;
        }, fixer);
    }
}
