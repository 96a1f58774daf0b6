/*
 * Checks AttackMarkers' parallel per-slot arrays. Each setter must fill only its own slot, and
 * once CAPACITY markers exist, the next marker must overwrite the oldest slot with fresh defaults.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// the markers attack visuals put down (PacketRegistry, PointBuffer and the registrars read hidden constants)
class AttackTelegraphTest {

    @Test
    void markerSetterWritesItsOwnSlotAndPinsTheMarkersPosition() {
        AttackMarkers markers = new AttackMarkers();
        // This call takes slot 0, and the do__17 call below takes slot 1. setGoto and setFlag,
        // chained on it, act on slot 1 only, which is why goto_[0] stays 0.
        markers.do__15(4.0F, "a", 1.0F, 1.0F, new Vec3(1.0, 2.0, 3.0));
        markers.do__17("b", 2, 9, 0.5F, new Vec3(5.0, 6.0, 7.0)).setGoto(3.0F).setFlag(true);
        // do__17's two ints, 2 and 9, are stored as floats in long_ and null_.
        assertEquals(2.0F, markers.long_[1]);
        assertEquals(9.0F, markers.null_[1]);
        assertEquals(3.0F, markers.goto_[1]);
        assertEquals(0.0F, markers.goto_[0]);
        assertTrue(markers.do__7[1]);
        assertEquals(new Vec3(5.0, 6.0, 7.0), markers.int__2[1]);
        // The Vec3 given to do__15 is not kept in int__2, so slot 0 stays null and only do__17
        // pins a position.
        assertNull(markers.int__2[0]);
        markers.do__13(-20, "c", 1.0F, 1.0F);
        assertFalse(markers.if__5[2]);
    }

    @Test
    void markersPastCapacityReuseTheOldestSlotAfresh() {
        AttackMarkers markers = new AttackMarkers();
        markers.do__15(0.0F, "first", 1.0F, 1.0F, Vec3.ZERO).setFlag(true);
        for (int i = 1; i < AttackMarkers.CAPACITY; i++) {
            markers.do__15(i, "next", 1.0F, 1.0F, Vec3.ZERO);
        }
        // After CAPACITY markers, this call is one too many and lands in slot 0. It drops that
        // slot's earlier flag and leaves slot 1's style as it was.
        markers.do_(new Vec3(8.0, 0.0, 0.0), 12, 3.5F);
        assertEquals(12.0F, markers.case_[0]);
        assertEquals(3.5F, markers.else_[0]);
        assertEquals(8.0, markers.do__2[0]);
        assertFalse(markers.do__7[0]);
        assertEquals("next", markers.styles[1]);
    }
}
