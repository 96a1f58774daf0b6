package cyou.rimuru.mrityu.mc1211.client.boss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1lII;
import cyou.rimuru.mrityu.mc1211.boss.lI1I;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

// the grid phase's timeline reaches the client. The phase itself (boss.lll1 and boss.II1l1: the change mark, the
// owner's read of it and lll1.sendTimeline) cannot run here: it is built from the boss (boss.II1l), whose static init
// stops at a hidden constant. So the messages are sent as lll1.sendTimeline builds them (boss network id, kind,
// elapsed, end, -1, -1, 0, then if__6's 40 ints), through the registration MrityuDemo and MrityuDemoClient make.
class GridPhaseTimelineTest {

    @Test
    void aSpawnedWaveReachesTheBossTimelineAndTheEndedPhaseIsForgotten() {
        RimuNet.s2c(I1lII.do__3);
        RimuNetClient.receive(I1lII.do__3, (message, context)
                -> context.client().execute(() -> I1l1.do_(message)));
        ServerPlayer player = new ServerPlayer();
        RimuNet.connect(player);
        I1l1.if_();
        lI1I grid = lI1I.true_;
        // if__6's layout: 8 wave slots (x, y, z in eighths, start tick), 2 barrier slots (axis, coord, start, centre)
        int[] empty = new int[40];
        for (int slot = 0; slot < 10; slot++) {
            empty[slot < 8 ? slot * 4 + 3 : slot * 4 + 2] = -1;
        }
        int[] wave = empty.clone();
        System.arraycopy(new int[]{82, 514, -40, 100}, 0, wave, 0, 4);

        // the first tick after the phase opened, then the tick after a wave spawned at tick 100
        RimuNet.send(player, new I1lII(7, grid.ordinal(), 1, grid.if__3, -1, -1, 0, empty));
        I1l1.IIII state = I1l1.do__3(7);
        assertArrayEquals(empty, state.if__2);
        RimuNet.send(player, new I1lII(7, grid.ordinal(), 101, grid.if__3, -1, -1, 0, wave));
        assertEquals(state, I1l1.do__3(7));
        assertArrayEquals(wave, state.if__2);
        assertEquals(101.0F, state.do_(0.0F));

        // the phase closes at its end tick: the client forgets it once the keep time after it has passed
        RimuNet.send(player, new I1lII(7, grid.ordinal(), grid.if__3, grid.if__3, -1, -1, 0, wave));
        for (int tick = 0; tick < I1l1.KEEP_TICKS; tick++) {
            I1l1.do__2();
        }
        assertNotNull(I1l1.do__3(7));
        I1l1.do__2();
        assertNull(I1l1.do__3(7));
    }
}
