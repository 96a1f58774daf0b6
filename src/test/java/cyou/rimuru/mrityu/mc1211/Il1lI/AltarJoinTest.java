/*
 * The tests check the altar's supporting pieces against exact expected values. NeoForge server and
 * damage events are posted into the static hubs. An Event's listeners are ordered by phase. Charge
 * stages and horizontal protection range are computed from fixed numbers. The arriving boss's path
 * is checked at fixed times, and the site packet is encoded and decoded once.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.Test;

// IIIlIl and IIIllI read hidden constants in their static init, so the altar is tested through its joins:
// the hubs its do_() registers on, the geometry its charge and protection rules use, and its site packet
class AltarJoinTest {

    @Test
    void hubsHandTheLoadersServerEventsToTheirListeners() {
        // Each listener compares the server it gets with this instance by identity, so a hub that
        // passed on some other server records "?" and the list comparison fails.
        MinecraftServer server = new MinecraftServer() { };
        List<String> heard = new ArrayList<>();
        ServerLifecycleHub.STARTED.do_(s -> heard.add(s == server ? "started" : "?"));
        ServerLifecycleHub.STOPPED.do_(s -> heard.add(s == server ? "stopped" : "?"));
        ServerTickHub.END_TICK.do_(s -> heard.add(s == server ? "tick" : "?"));
        // The posting order is started, tick, stopped, and the expected list has the same order,
        // so each hub must call its listener as the matching event is posted. ServerTickEvent.Post
        // is the event that reaches END_TICK.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        assertEquals(List.of("started", "tick", "stopped"), heard);
    }

    @Test
    void anyVetoCancelsIncomingDamageOnlyForTheEntityItProtects() {
        // Two distinct anonymous entities let the veto be checked per identity rather than per
        // type.
        LivingEntity guarded = new LivingEntity() { };
        LivingEntity other = new LivingEntity() { };
        // The listener answers false, which is a veto, only for the guarded entity. The null
        // damage source is never read by it.
        LivingDamageHub.ALLOW_DAMAGE.do_((entity, source, amount) -> entity != guarded);
        assertTrue(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(guarded, null, 5.0F)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(other, null, 5.0F)).isCanceled());
    }

    @Test
    void phasesOrderedBeforeTheDefaultRunFirst() {
        List<String> order = new ArrayList<>();
        // The invoker runs listeners in the order it receives them, so the order recorded below
        // comes from how Event sorts phases, not from the factory.
        Event<Runnable> event = new Event<>(listeners -> () -> listeners.forEach(Runnable::run));
        ResourceLocation early = ResourceLocation.fromNamespaceAndPath("t", "early");
        // The default-phase listener is added first, so only the phase ordering, not the order of
        // registration, can put "early" ahead of it.
        event.do_(() -> order.add("default"));
        event.do__2(early, () -> order.add("early"));
        event.do__3(early, Event.DEFAULT_PHASE);
        event.do__5().run();
        assertEquals(List.of("early", "default"), order);
    }

    @Test
    void chargeReachesEachOfTheTwelveStagesExactlyAtItsThreshold() {
        // A charge of 64 is expected to give the top stage, 12, and a charge of 0 gives stage 0.
        assertEquals(0, AltarGeometry.stageOf(0));
        assertEquals(12, AltarGeometry.stageOf(64));
        // For each stage s from 0 to 11, nextStageCharge(s) must be the lowest charge of stage
        // s+1: the threshold itself reaches s+1, and one unit less still gives s.
        for (int stage = 0; stage < 12; stage++) {
            int threshold = AltarGeometry.nextStageCharge(stage);
            assertEquals(stage + 1, AltarGeometry.stageOf(threshold));
            assertEquals(stage, AltarGeometry.stageOf(threshold - 1));
        }
    }

    @Test
    void protectionRangeIsHorizontalAroundTheAltarAndTheArenaIsItsFiveByFiveChunks() {
        Vec3 top = AltarGeometry.altarTop(64);
        // The point is 40 blocks off horizontally and 300 blocks up, and it is still within 64, so
        // height is not counted in the distance.
        assertTrue(AltarGeometry.isNearAltar(top.add(40.0D, 300.0D, 0.0D), 64.0D));
        // Each horizontal offset, 46, is under 64, but the distance is sqrt(46² + 46²) ≈ 65.05.
        // The point is outside, so the range is a circle, not a square.
        assertFalse(AltarGeometry.isNearAltar(top.add(46.0D, 0.0D, 46.0D), 64.0D));
        int[] arena = AltarGeometry.arenaBounds();
        // The bounds are inclusive, so max minus min is 79 for a span 80 blocks wide, which is
        // five 16-block chunks.
        assertEquals(79, arena[2] - arena[0]);
        assertTrue(AltarSite.isInArena(top.x, top.z));
        // One block past the maximum x is already outside, so the upper bound itself is the last
        // block inside.
        assertFalse(AltarSite.isInArena(arena[2] + 1, top.z));
    }

    // the boss stands at this place while the sequence brings it in (BossMind.do__3 through IIIlIl.do__13, which read
    // hidden constants): high above the site when the arrival starts, on it when the arrival ends
    @Test
    void arrivingBossComesDownOntoTheSite() {
        // Only the site number, 5, carries a value here. It is the same 5 given to siteCenter
        // below, so the positions are compared against that site's center.
        BossArrival.update(null, 5, 0L, null);
        Vec3 site = AltarGeometry.siteCenter(5);
        assertEquals(site.add(0.0D, 40.0D, 0.0D), BossArrival.positionAt(BossArrival.ARRIVAL_START));
        // Time 360 is expected to fall strictly between the start and the end, at a height below
        // the start and above the site.
        assertTrue(BossArrival.positionAt(360L).y < site.y + 40.0D && BossArrival.positionAt(360L).y > site.y);
        assertEquals(site, BossArrival.positionAt(BossArrival.ARRIVAL_END));
    }

    @Test
    void sitePacketKeepsAllFourteenValuesOverTheWire() {
        SiteStartPacket sent = new SiteStartPacket(3, -1, 1.5D, 67.0D, 2.5D, 1.5D, 65.0D, 2.5D, 180.0F, 1234L, new int[]{64}, 0, 1.0F, 1.0F);
        // transfer runs the packet through its encoder and decoder, so every field has crossed the
        // wire.
        SiteStartPacket got = SiteStartPacket.PACKET.transfer(sent);
        assertArrayEquals(sent.do__8(), got.do__8());
        // The expected packet reuses got's array, so this equality holds even if equals compares
        // that array by reference. The array's contents are checked on the line above.
        assertEquals(new SiteStartPacket(3, -1, 1.5D, 67.0D, 2.5D, 1.5D, 65.0D, 2.5D, 180.0F, 1234L, got.do__8(), 0, 1.0F, 1.0F), got);
    }
}
