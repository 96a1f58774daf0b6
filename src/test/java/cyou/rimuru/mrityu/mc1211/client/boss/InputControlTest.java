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
        llII.do__2(new TimeStopPacket(true, true, 2));
        assertTrue(llII.do__4() && llII.if__3());
        llII.do__3(minecraft);
        assertTrue(llII.do__4());
        llII.do__3(minecraft);
        assertFalse(llII.do__4() || llII.if__3());
        llII.do__2(new TimeStopPacket(true, false, 100));
        llII.do__2(new TimeStopPacket(false, false, 0));
        assertFalse(llII.do__4());
    }

    @Test
    void scrambleDrivesOtherDirectionsUntilItLapses() {
        lIII.do_(new ScramblePacket(0, new int[] {2, 3, 0, 1}, new int[4], 0.5F, 1));
        MovementKeys forwardKey = new MovementKeys(true, false, false, false);
        assertTrue(IlIl.do__3());
        MovementKeys moved = IlIl.do__8(forwardKey);
        assertEquals(new MovementKeys(false, true, false, false), moved);
        assertEquals(-1.0F, IlIl.do__9(moved).y);
        lIII.do__3(Minecraft.getInstance());
        assertFalse(IlIl.do__3());
    }
}
