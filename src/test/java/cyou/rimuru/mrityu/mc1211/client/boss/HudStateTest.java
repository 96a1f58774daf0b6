/*
 * Feeds packets straight into the client hud classes, with no networking, and reads their static
 * state. ClientHudMode holds hud mode, shield and damage popups, ClientPoolHealth holds the shared
 * health pool, and MechanicTimelines holds timed mechanics. All three keep state between calls, so
 * reset clears each one before every test. Pool health packets also add entries to
 * ClientHudMode.POPUPS, which links the first two classes.
 */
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
        ClientHudMode.reset();
        ClientPoolHealth.reset();
        MechanicTimelines.clear();
    }

    @Test
    void hudModeFollowsTheServerAndFadesOut() {
        // SHOWN | HOLD shows the hud and holds input. The third value 7 leads to 4 slots here, and
        // the later 2 leads to 2 slots. The -1 leaves the shield down.
        ClientHudMode.onHudMode(new HudModePacket(ClientHudMode.STATE, ClientHudMode.SHOWN | ClientHudMode.HOLD, 7, -1));
        assertTrue(ClientHudMode.hudShown && ClientHudMode.isActive() && ClientHudMode.isInputHeld());
        assertEquals(4, ClientHudMode.getSlotCount());

        // Dropping SHOWN while keeping HOLD hides the hud and also releases input. isActive stays
        // true while the fade runs, and it is false after reset.
        ClientHudMode.onHudMode(new HudModePacket(ClientHudMode.STATE, ClientHudMode.HOLD, 2, -1));
        assertFalse(ClientHudMode.hudShown);
        assertFalse(ClientHudMode.isInputHeld());
        assertTrue(ClientHudMode.isActive(), "still fading out");
        assertEquals(2, ClientHudMode.getSlotCount());

        ClientHudMode.reset();
        assertFalse(ClientHudMode.isActive());
    }

    @Test
    void shieldReadsAbsorbedWhileUpAndMinusOneWhileDown() {
        assertEquals(-1f, ClientHudMode.getShieldAge());
        // 250 with flag 1 reads as 2.5 absorbed, the value divided by 100. The shield age starts
        // at 0 on the packet that raises the shield, and it reads -1 before any shield.
        ClientHudMode.onHudMode(new HudModePacket(ClientHudMode.SHIELD, 1, 250, 0));
        assertEquals(2.5f, ClientHudMode.getAbsorbed());
        assertEquals(0f, ClientHudMode.getShieldAge());
        ClientHudMode.onHudMode(new HudModePacket(ClientHudMode.SHIELD, 0, 250, 0));
        assertEquals(-1f, ClientHudMode.getAbsorbed());
    }

    @Test
    void popupsKeepTheNewestEightAndMarkedOnesPulse() {
        // Adding the values 0 to 9 leaves eight entries, the first of which is 2, so the two
        // oldest were dropped from the front.
        for (int i = 0; i < 10; i++) ClientHudMode.addNumber(i, false, true);
        assertEquals(8, ClientHudMode.POPUPS.size());
        assertEquals(2f, ClientHudMode.POPUPS.get(0).do_());
        long before = ClientHudMode.pulseAt;
        // The marked number moves pulseAt forward and lands last, at index 7, with do__3 true.
        ClientHudMode.addNumber(1.5f, true, false);
        assertTrue(ClientHudMode.pulseAt > before);
        assertTrue(ClientHudMode.POPUPS.get(7).do__3());
    }

    @Test
    void pooledHealthShowsWhileTrackedAndHitsRise() {
        // 1000 of 4000 gives a share of 0.25. Flags 1 | 2 turn tracking on, and the 250 hit
        // becomes the first popup with both do__3 and if_ true.
        ClientPoolHealth.onPoolHealth(new PoolHealthPacket(1000, 4000, 250, 1 | 2, 0f, 0f, 0f));
        assertTrue(ClientPoolHealth.isTracked());
        assertEquals(0.25f, ClientPoolHealth.getShareLeft());
        assertEquals(1000.0, ClientPoolHealth.getHp());
        ClientHudMode.IIII hit = ClientHudMode.POPUPS.get(0);
        assertEquals(250f, hit.do_());
        assertTrue(hit.do__3() && hit.if_());

        // Flags 0 end tracking, and this 100 hit adds no popup, so only the earlier entry remains.
        ClientPoolHealth.onPoolHealth(new PoolHealthPacket(900, 4000, 100, 0, 0f, 0f, 0f));
        assertFalse(ClientPoolHealth.isTracked());
        assertEquals(1, ClientHudMode.POPUPS.size());
    }

    @Test
    void mechanicTimelineRunsAndIsForgotten() {
        // The packet's 2 lands in if_. if_(0) reads NaN before any advance. After one advance,
        // do_(0.5) reads 11.5, that is the packet's 10 plus one tick plus the 0.5 partial.
        MechanicTimelines.update(new MechanicPacket(5, 2, 10, 100, -1, -1, 1, new int[]{8, 16, 24, 3}));
        MechanicTimelines.IIII state = MechanicTimelines.getTimeline(5);
        assertEquals(2, state.if_);
        assertTrue(state.for_());
        assertTrue(Float.isNaN(state.if_(0f)));
        MechanicTimelines.advance();
        assertEquals(11.5f, state.do_(0.5f));

        // Same id 5 and same value 2, so the existing object is updated in place: 30 lands in
        // int_, and if_(0) now reads 5.
        MechanicTimelines.update(new MechanicPacket(5, 2, 20, 100, 30, 15, 0, new int[0]));
        assertEquals(state, MechanicTimelines.getTimeline(5), "same mechanic keeps its timeline");
        assertEquals(5f, state.if_(0f));
        assertEquals(30, state.int_);

        // The value 3 replaces 2 under the same id. The loop then advances 40 + KEEP_TICKS + 1
        // times, past the 40 and the keep window, and after that the timeline is gone.
        MechanicTimelines.update(new MechanicPacket(5, 3, 0, 40, -1, -1, 0, new int[0]));
        assertEquals(3, MechanicTimelines.getTimeline(5).if_);
        for (int t = 0; t <= 40 + MechanicTimelines.KEEP_TICKS; t++) MechanicTimelines.advance();
        assertNull(MechanicTimelines.getTimeline(5));
    }
}
