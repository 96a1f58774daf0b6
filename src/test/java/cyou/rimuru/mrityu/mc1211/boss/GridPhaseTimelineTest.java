package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;
import cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

// the grid phase's timeline reaches the client. The grid phase (II1l1) and its owner (BossMind) are built from the boss
// (II1l), whose static init stops at a hidden constant, so a phase of the test's own runs through TimedPhase's change mark
// and sending, read and sent as the owner does each tick, through the registration MrityuDemo and MrityuDemoClient make
class GridPhaseTimelineTest {

    @Test
    void aWaveSpawnedInThePhaseReachesTheBossTimelineAndTheClosedPhaseIsForgotten() {
        RimuNet.s2c(MechanicPacket.PACKET);
        RimuNetClient.receive(MechanicPacket.PACKET, (message, context)
                -> context.client().execute(() -> MechanicTimelines.update(message)));
        ServerPlayer player = new ServerPlayer() {
            @Override
            public Vec3 position() {
                return new Vec3(10, 64, 0);
            }
        };
        RimuNet.connect(player);
        ServerLevel level = new ServerLevel() {
            @Override
            public List<ServerPlayer> players() {
                return List.of(player);
            }
        };
        VirtualBoss boss = new VirtualBoss(level, UUID.randomUUID(), 7) {
            @Override public int do__3() { return 0; }
            @Override public float do__4() { return 9.0F; }
            @Override public float if__2() { return 24.0F; }
            @Override public float for__2() { return 18.0F; }
            @Override public boolean int__2() { return true; }
        };
        boss.new_(new Vec3(0, 64, 0));
        int[] data = new int[40];
        TimedPhase phase = new TimedPhase(BossStateKind.true_, boss, 0L) {
            @Override
            protected void if__5(int tick) {
                if (tick == 100) {
                    System.arraycopy(new int[]{82, 514, -40, 100}, 0, data, 0, 4);
                    if__7();
                }
            }

            @Override
            protected int[] if__6() {
                return data.clone();
            }
        };
        MechanicTimelines.clear();
        for (int tick = 0; tick <= 100; tick++) {
            // a tick as TimedPhase.step runs it (step itself looks the boss up in LiveBosses's registry), then the owner's part
            phase.if__5(tick);
            phase.if__5 = tick + 1;
            if (phase.takeChanged()) {
                phase.sendTimeline();
            }
            if (tick == 0) {
                assertArrayEquals(new int[40], MechanicTimelines.getTimeline(7).if__2);
            }
        }
        assertArrayEquals(data, MechanicTimelines.getTimeline(7).if__2);
        assertFalse(phase.takeChanged());

        // closed at its end: the client keeps an ended timeline 600 ticks, counted from the closing one
        phase.skip(BossStateKind.true_.if__3 - phase.if__5);
        phase.close();
        for (int tick = 0; tick <= 600; tick++) {
            MechanicTimelines.advance();
        }
        assertNull(MechanicTimelines.getTimeline(7));
    }
}
