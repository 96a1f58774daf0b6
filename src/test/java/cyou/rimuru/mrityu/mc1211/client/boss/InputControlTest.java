/*
 * Drives the client time stop and key scramble by packet and by tick, using the Minecraft
 * singleton, and checks when each one starts and when it ends.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.Il1lI.TimeStopPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ScramblePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MovementKeys;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

// the time stop holds input (and hides the hand) for its ticks; the key scramble remaps movement until it lapses
class InputControlTest {

    @Test
    void timeStopHoldsInputWhileItRunsAndReleasesItAfter() {
        Minecraft minecraft = Minecraft.getInstance();
        // A duration of 2 stays active after one tick and ends on the second, when the hand also
        // stops being hidden.
        TimeStop.onTimeStop(new TimeStopPacket(true, true, 2));
        assertTrue(TimeStop.isActive() && TimeStop.isHandHidden());
        TimeStop.tick(minecraft);
        assertTrue(TimeStop.isActive());
        TimeStop.tick(minecraft);
        assertFalse(TimeStop.isActive() || TimeStop.isHandHidden());
        TimeStop.onTimeStop(new TimeStopPacket(true, false, 100));
        // A packet with false ends a 100-tick stop at once, with no tick in between.
        TimeStop.onTimeStop(new TimeStopPacket(false, false, 0));
        assertFalse(TimeStop.isActive());
    }

    @Test
    void scrambleDrivesOtherDirectionsUntilItLapses() {
        // With this map, forward alone comes out as the second key alone, and its impulse y is -1.
        // The last value, 1, makes the scramble lapse after a single tick.
        ScrambleState.onScramble(new ScramblePacket(0, new int[] {2, 3, 0, 1}, new int[4], 0.5F, 1));
        MovementKeys forwardKey = new MovementKeys(true, false, false, false);
        assertTrue(KeyScramble.isActive());
        MovementKeys moved = KeyScramble.remapKeys(forwardKey);
        assertEquals(new MovementKeys(false, true, false, false), moved);
        assertEquals(-1.0F, KeyScramble.toImpulse(moved).y);
        ScrambleState.tick(Minecraft.getInstance());
        assertFalse(KeyScramble.isActive());
    }
}
