/*
 * Checks the client effect hub and the values the sky composite reads. It covers site effects
 * started from a site packet, effect lifetimes counted in local ticks with a single stop, the
 * rise-hold-fall envelope, per-frame attack intensity, and camera shake that falls off with
 * distance and decays per tick. The static state of the hub is cleared after each test.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// the effect hub ClientEffectHub and what the sky composite reads; SkyRenderer, IllIl and IIl1l read hidden constants and GL
class SkyPostEffectsTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeEach
    void enterLevel() {
        // Each test runs with a client level present, because the hub's tick is driven with this
        // Minecraft instance.
        minecraft.level = new ClientLevel();
    }

    @AfterEach
    void leave() {
        // stopAll empties the static effect list, so effects started by one test do not tick in
        // the next.
        ClientEffectHub.stopAll();
        minecraft.level = null;
    }

    private static SiteStartPacket site(int skill) {
        // Only the skill varies between site packets. Every other field is fixed.
        return new SiteStartPacket(skill, -1, 0.0, 64.0, 0.0, 0.0, 64.0, 8.0, 0.0F, 0L, new int[] {64}, 0, 1.0F, 1.0F);
    }

    /**
     * The probe lives 3 local ticks and records each tick and each stop.
     */
    private static final class Probe extends SiteEffect {
        final List<Integer> ticks = new ArrayList<>();
        int stops;

        Probe() {
            super(site(7));
        }

        @Override
        protected int do__5() {
            return 3;
        }

        @Override
        protected void do__3(Minecraft mc, ClientLevel level, int localTick) {
            ticks.add(localTick);
        }

        @Override
        protected void do__4() {
            stops++;
        }
    }

    @Test
    void attackSiteOfTheSiteMessageEndsOnceItsBossTimelineStaysAway() {
        // Starting the same site twice still leaves one effect, of type IIlI1.
        ClientEffectHub.startSite(site(7));
        ClientEffectHub.startSite(site(7));
        assertEquals(1, ClientEffectHub.effects.size());
        assertTrue(ClientEffectHub.effects.get(0) instanceof IIlI1);
        // The effect survives 40 ticks and is gone after the 41st, so it ends one tick after the
        // fortieth.
        for (int tick = 0; tick < 40; tick++) {
            ClientEffectHub.clientTick(minecraft);
        }
        assertEquals(1, ClientEffectHub.effects.size());
        ClientEffectHub.clientTick(minecraft);
        assertTrue(ClientEffectHub.effects.isEmpty());
    }

    @Test
    void effectRunsItsLifetimeInLocalTicksAndIsStoppedOnce() {
        Probe done = new Probe();
        ClientEffectHub.addEffect(done);
        // Five ticks are run, but the probe's lifetime is 3. It sees ticks 0, 1 and 2, is stopped
        // once and is removed, and the last two ticks do not reach it.
        for (int tick = 0; tick < 5; tick++) {
            ClientEffectHub.clientTick(minecraft);
        }
        assertEquals(List.of(0, 1, 2), done.ticks);
        assertEquals(1, done.stops);
        assertTrue(ClientEffectHub.effects.isEmpty());

        Probe running = new Probe();
        ClientEffectHub.addEffect(running);
        ClientEffectHub.clientTick(minecraft);
        // The second stopAll finds no effect, so the running probe, which ticked once, is stopped
        // exactly once.
        ClientEffectHub.stopAll();
        ClientEffectHub.stopAll();
        assertEquals(1, running.stops);
        assertEquals(List.of(0), running.ticks);
    }

    @Test
    void envelopeRisesHoldsAndFalls() {
        // With edges 10, 20, 30 and 40, the envelope rises from 10 to 20, holds from 20 to 30 and
        // falls from 30 to 40. At 15 it is halfway up, 0.5; at 35 it is halfway down, 0.5; at
        // either end it is 0.
        assertEquals(0.0F, SiteEffect.envelope(10.0F, 10.0F, 20.0F, 30.0F, 40.0F));
        assertEquals(0.5F, SiteEffect.envelope(15.0F, 10.0F, 20.0F, 30.0F, 40.0F), 1.0E-6F);
        assertEquals(1.0F, SiteEffect.envelope(25.0F, 10.0F, 20.0F, 30.0F, 40.0F));
        assertEquals(0.5F, SiteEffect.envelope(35.0F, 10.0F, 20.0F, 30.0F, 40.0F), 1.0E-6F);
        assertEquals(0.0F, SiteEffect.envelope(40.0F, 10.0F, 20.0F, 30.0F, 40.0F));
    }

    @Test
    void attackIntensityIsCappedPerKindSummedForBlurAndDroppedWithTheFrame() {
        // endFrame runs first so that intensity left over from an earlier frame is not counted.
        AttackStrength.endFrame();
        long frame = AttackStrength.frameIndex();
        // Two equal calls for the same kind must still give a ring intensity of 1.0, not more.
        // Blur sums across kinds and is also expected at 1.0. The direct kind was never added, so
        // it stays 0.
        AttackStrength.addIntensity(AttackTiming.III1_2.for_, 0.8F, 1.0F);
        AttackStrength.addIntensity(AttackTiming.III1_2.for_, 0.8F, 1.0F);
        AttackStrength.addIntensity(AttackTiming.III1_2.do_, 0.3F, 0.2F);
        assertEquals(0.2F, AttackStrength.areaIntensity());
        assertEquals(0.0F, AttackStrength.directIntensity());
        assertEquals(1.0F, AttackStrength.ringIntensity());
        assertEquals(1.0F, AttackStrength.blurAmount());
        AttackStrength.endFrame();
        // endFrame advances the frame index by exactly one and drops this frame's intensity, so
        // blur reads 0 again.
        assertEquals(frame + 1, AttackStrength.frameIndex());
        assertEquals(0.0F, AttackStrength.blurAmount());
    }

    @Test
    void shakeFadesWithDistanceAndDecaysEachTick() {
        // At 30 blocks from a source with a 60-block radius, a strength of 1.0 gives 1 − 30/60 =
        // 0.5.
        ClientEffectHub.addShake(new Vec3(30.0, 0.0, 0.0), 1.0F, 60.0);
        assertEquals(0.5F, ClientEffectHub.getShake(), 1.0E-6F);
        // A source 90 blocks away is past the 60-block radius and adds nothing, so the shake stays
        // 0.5.
        ClientEffectHub.addShake(new Vec3(90.0, 0.0, 0.0), 1.0F, 60.0);
        assertEquals(0.5F, ClientEffectHub.getShake(), 1.0E-6F);
        // One client tick takes the shake from 0.5 to 0.425, a factor of 0.85.
        ClientEffectHub.clientTick(minecraft);
        assertEquals(0.425F, ClientEffectHub.getShake(), 1.0E-6F);
    }
}
