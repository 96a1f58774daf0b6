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
        TimeStop.do__2(new TimeStopPacket(true, true, 2));
        assertTrue(TimeStop.do__4() && TimeStop.if__3());
        TimeStop.do__3(minecraft);
        assertTrue(TimeStop.do__4());
        TimeStop.do__3(minecraft);
        assertFalse(TimeStop.do__4() || TimeStop.if__3());
        TimeStop.do__2(new TimeStopPacket(true, false, 100));
        TimeStop.do__2(new TimeStopPacket(false, false, 0));
        assertFalse(TimeStop.do__4());
    }

    @Test
    void scrambleDrivesOtherDirectionsUntilItLapses() {
        ScrambleState.do_(new ScramblePacket(0, new int[] {2, 3, 0, 1}, new int[4], 0.5F, 1));
        MovementKeys forwardKey = new MovementKeys(true, false, false, false);
        assertTrue(KeyScramble.do__3());
        MovementKeys moved = KeyScramble.do__8(forwardKey);
        assertEquals(new MovementKeys(false, true, false, false), moved);
        assertEquals(-1.0F, KeyScramble.do__9(moved).y);
        ScrambleState.do__3(Minecraft.getInstance());
        assertFalse(KeyScramble.do__3());
    }
}
