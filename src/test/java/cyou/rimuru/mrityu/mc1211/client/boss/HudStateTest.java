package cyou.rimuru.mrityu.mc1211.client.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolHealthPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// the hud's state rules: hud mode, shield, popups above the health bar, the pooled health and mechanic timelines
class HudStateTest {

    @BeforeEach
    void reset() {
        ClientHudMode.if_();
        ClientPoolHealth.do__5();
        MechanicTimelines.if_();
    }

    @Test
    void hudModeFollowsTheServerAndFadesOut() {
        ClientHudMode.do_(new HudModePacket(ClientHudMode.STATE, ClientHudMode.SHOWN | ClientHudMode.HOLD, 7, -1));
        assertTrue(ClientHudMode.do__5 && ClientHudMode.for_() && ClientHudMode.if__2());
        assertEquals(4, ClientHudMode.do__10());

        ClientHudMode.do_(new HudModePacket(ClientHudMode.STATE, ClientHudMode.HOLD, 2, -1));
        assertFalse(ClientHudMode.do__5);
        assertFalse(ClientHudMode.if__2());
        assertTrue(ClientHudMode.for_(), "still fading out");
        assertEquals(2, ClientHudMode.do__10());

        ClientHudMode.if_();
        assertFalse(ClientHudMode.for_());
    }

    @Test
    void shieldReadsAbsorbedWhileUpAndMinusOneWhileDown() {
        assertEquals(-1f, ClientHudMode.do__7());
        ClientHudMode.do_(new HudModePacket(ClientHudMode.SHIELD, 1, 250, 0));
        assertEquals(2.5f, ClientHudMode.if__3());
        assertEquals(0f, ClientHudMode.do__7());
        ClientHudMode.do_(new HudModePacket(ClientHudMode.SHIELD, 0, 250, 0));
        assertEquals(-1f, ClientHudMode.if__3());
    }

    @Test
    void popupsKeepTheNewestEightAndMarkedOnesPulse() {
        for (int i = 0; i < 10; i++) ClientHudMode.do__3(i, false, true);
        assertEquals(8, ClientHudMode.if__3.size());
        assertEquals(2f, ClientHudMode.if__3.get(0).do_());
        long before = ClientHudMode.int_;
        ClientHudMode.do__3(1.5f, true, false);
        assertTrue(ClientHudMode.int_ > before);
        assertTrue(ClientHudMode.if__3.get(7).do__3());
    }

    @Test
    void pooledHealthShowsWhileTrackedAndHitsRise() {
        ClientPoolHealth.do__4(new PoolHealthPacket(1000, 4000, 250, 1 | 2, 0f, 0f, 0f));
        assertTrue(ClientPoolHealth.do_());
        assertEquals(0.25f, ClientPoolHealth.do__3());
        assertEquals(1000.0, ClientPoolHealth.do__2());
        ClientHudMode.IIII hit = ClientHudMode.if__3.get(0);
        assertEquals(250f, hit.do_());
        assertTrue(hit.do__3() && hit.if_());

        ClientPoolHealth.do__4(new PoolHealthPacket(900, 4000, 100, 0, 0f, 0f, 0f));
        assertFalse(ClientPoolHealth.do_());
        assertEquals(1, ClientHudMode.if__3.size());
    }

    @Test
    void mechanicTimelineRunsAndIsForgotten() {
        MechanicTimelines.do_(new MechanicPacket(5, 2, 10, 100, -1, -1, 1, new int[]{8, 16, 24, 3}));
        MechanicTimelines.IIII state = MechanicTimelines.do__3(5);
        assertEquals(2, state.if_);
        assertTrue(state.for_());
        assertTrue(Float.isNaN(state.if_(0f)));
        MechanicTimelines.do__2();
        assertEquals(11.5f, state.do_(0.5f));

        MechanicTimelines.do_(new MechanicPacket(5, 2, 20, 100, 30, 15, 0, new int[0]));
        assertEquals(state, MechanicTimelines.do__3(5), "same mechanic keeps its timeline");
        assertEquals(5f, state.if_(0f));
        assertEquals(30, state.int_);

        MechanicTimelines.do_(new MechanicPacket(5, 3, 0, 40, -1, -1, 0, new int[0]));
        assertEquals(3, MechanicTimelines.do__3(5).if_);
        for (int t = 0; t <= 40 + MechanicTimelines.KEEP_TICKS; t++) MechanicTimelines.do__2();
        assertNull(MechanicTimelines.do__3(5));
    }
}
