/*
 * Gives a saved-data class the shape of a list of longs and a list of byte blobs under plain keys.
 * It then checks that SavedDataType hands out one instance per storage, that saving and reading
 * back gives the same contents and tag, and that an empty tag gives empty lists.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

// BossData and PlayerLocator read hidden constants in their static init, so this saved data has their shape
// (a list of records and a list of byte blobs) under plain keys and goes the same way through CodecSavedData and SavedDataType
class SavedStateTest {
    static final class Records extends CodecSavedData {
        /**
         * Both fields are optional with empty-list defaults. A tag missing either key still
         * decodes, as the last assertion of the test relies on.
         */
        static final Codec<Records> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.listOf().optionalFieldOf("entries", List.of()).forGetter(r -> r.entries),
                Codec.BYTE_BUFFER.listOf().optionalFieldOf("bytes", List.of()).forGetter(r -> r.blobs)
        ).apply(instance, Records::new));
        /**
         * The no-argument constructor is the factory for fresh data, and CODEC is used for saving
         * and reading back.
         */
        static final SavedDataType<Records> TYPE = new SavedDataType<>("records", Records::new, CODEC, null);

        List<Long> entries = new ArrayList<>();
        List<ByteBuffer> blobs = new ArrayList<>();

        Records() {
        }

        /**
         * The codec's constructor stores the decoded lists as they are, so the test reads back
         * exactly what was decoded.
         */
        private Records(List<Long> entries, List<ByteBuffer> blobs) {
            this.entries = entries;
            this.blobs = blobs;
        }
    }

    @Test
    void recordsSavedAndReadBackAreTheSame() {
        DimensionDataStorage storage = new DimensionDataStorage();
        Records data = SavedDataType.getOrCreate(storage, Records.TYPE);
        // A second getOrCreate on the same storage returns the same instance, so changes made to
        // data are what gets saved.
        assertSame(data, SavedDataType.getOrCreate(storage, Records.TYPE));
        data.entries.add(7L);
        data.entries.add(-3L);
        data.blobs.add(ByteBuffer.wrap(new byte[] {1, 2, 3}));

        CompoundTag saved = data.save(new CompoundTag(), null);
        Records read = Records.TYPE.factory().deserializer().apply(saved, null);

        assertEquals(data.entries, read.entries);
        // assertArrayEquals compares the whole backing array, so the decoded buffer must hold
        // exactly those three bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, read.blobs.get(0).array());
        // Saving the read-back data must give the same tag again, so a round trip neither adds nor
        // loses fields.
        assertEquals(saved, read.save(new CompoundTag(), null));
        assertEquals(List.of(), Records.TYPE.factory().deserializer().apply(new CompoundTag(), null).entries);
    }
}
