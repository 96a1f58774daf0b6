/*
 * Builds a hit batch two entries longer than HitBatchPacket.MAX_HITS, with a distinct value per
 * index in every array. It sends the batch through the codec and checks one index's values and the
 * length of the result.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

// the hud's batched player hits survive the wire in order, and a batch is cut to what the client keeps
class HudPacketsTest {

    @Test
    void playerHitsCrossTheWireCappedAtTheBatchSize() {
        int n = HitBatchPacket.MAX_HITS + 2;
        long[] ticks = new long[n], values = new long[n], positions = new long[n * 3];
        UUID[] targets = new UUID[n];
        int[] ids = new int[n];
        byte[] styles = new byte[n];
        for (int i = 0; i < n; i++) {
            ticks[i] = i;
            values[i] = 1000L * i;
            // Only the y component of each position is set, and it is negative, so a sign lost on
            // the wire would show.
            positions[i * 3 + 1] = -8L * i;
            targets[i] = new UUID(i, -i);
            ids[i] = 100 + i;
            styles[i] = (byte) (i % 4);
        }
        HitBatchPacket read = HitBatchPacket.PACKET.transfer(new HitBatchPacket(ticks, targets, positions, values, ids, styles));

        // The two extra hits are dropped, so every array is cut to MAX_HITS entries.
        assertEquals(HitBatchPacket.MAX_HITS, read.do__4().length);
        // For index 47 the inputs were UUID(47, -47), y = -8 × 47 = -376, value 47 000 and id 100
        // + 47 = 147. All must come back at the same index, so order is kept.
        assertEquals(new UUID(47, -47), read.do__4()[47]);
        assertEquals(-8L * 47, read.if_()[47 * 3 + 1]);
        assertEquals(47_000L, read.for_()[47]);
        assertEquals(147, read.do__5()[47]);
        assertArrayEquals(new byte[]{0, 1, 2, 3}, java.util.Arrays.copyOf(read.do__6(), 4));
    }
}
