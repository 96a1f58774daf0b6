/*
 * Keeps each player's pool bytes by UUID in the overworld's data storage, saved as a list of id
 * and bytes records under "pools". Loading copies every buffer into its own array, and saving
 * wraps the stored arrays again. Changes go through do__5 and do__6, which call setDirty.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.mrityu.mc1211.Il1lI.SavedDataType;
import cyou.rimuru.mrityu.mc1211.Il1lI.CodecSavedData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.DimensionDataStorage;

// the saved copy of the players' pools: each tracked player's sealed store bytes, kept in the overworld's data
// storage, read back into the store when the server starts
final class PoolSavedData extends CodecSavedData {
    private record Pool(UUID id, ByteBuffer bytes) {
        static final Codec<Pool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                UUIDUtil.CODEC.fieldOf("id").forGetter(Pool::id),
                Codec.BYTE_BUFFER.fieldOf("bytes").forGetter(Pool::bytes)
        ).apply(instance, Pool::new));
    }

    static final Codec<PoolSavedData> CODEC = Pool.CODEC.listOf().fieldOf("pools").xmap(PoolSavedData::read, data -> {
        List<Pool> out = new ArrayList<>();
        // wrap shares the stored array without copying it, so the bytes are written as they are
        // held.
        data.pools.forEach((id, bytes) -> out.add(new Pool(id, ByteBuffer.wrap(bytes))));
        return out;
    }).codec();
    static final SavedDataType<PoolSavedData> TYPE = new SavedDataType<>("mrityu_demo_pools", PoolSavedData::new, CODEC, null);

    private final Map<UUID, byte[]> pools = new HashMap<>();

    private static PoolSavedData read(List<Pool> saved) {
        PoolSavedData data = new PoolSavedData();
        for (Pool pool : saved) {
            byte[] bytes = new byte[pool.bytes().remaining()];
            // duplicate() reads through a separate position, so the decoded buffer itself is not
            // consumed.
            pool.bytes().duplicate().get(bytes);
            data.pools.put(pool.id(), bytes);
        }
        return data;
    }

    static PoolSavedData get(MinecraftServer server) {
        return SavedDataType.getOrCreate(getStorage(server), TYPE);
    }

    static DimensionDataStorage getStorage(MinecraftServer server) {
        return server.overworld().getDataStorage();
    }

    Map<UUID, byte[]> do__4() {
        // This is a read-only view, so callers still see later puts and removes.
        return Collections.unmodifiableMap(pools);
    }

    void do__5(UUID id, byte[] bytes) {
        // The clone keeps a caller's later edits to its array out of the stored pool.
        pools.put(id, bytes.clone());
        setDirty();
    }

    void do__6(UUID id) {
        // Only a real removal marks the data dirty. An id that was never stored changes nothing.
        if (pools.remove(id) != null) {
            setDirty();
        }
    }
}
