/*
 * Tests the attack-pattern API. A PatternBuilder chain describes a move, BossAttack.start turns it
 * into a PatternBuilder.Context, and Context.tick advances that context one tick at a time against
 * a level and a target until it returns false. Arena answers players() from a list, and Hero
 * records each hurt amount and tracks its last x and z, so hits and anchors can be read back.
 * Curve pieces are also checked on their own through contains, Transform through its lead aim, and
 * Noise through repeatable unit-range output.
 */
package cyou.rimuru.mrityu.mc1211.boss.attack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// The moves themselves (and the boss) read hidden constants when their classes load, so the patterns here are built
// through the API in the shape the moves use and run against stand-in levels and players.
class AttackPatternTest {

    /**
     * players() returns the mutable list itself, so a test can add players after the level is
     * built.
     */
    static final class Arena extends ServerLevel {
        final List<ServerPlayer> inside = new ArrayList<>();

        @Override
        public List<ServerPlayer> players() {
            return inside;
        }
    }

    /**
     * The position is held in 'at' at height 64. moveTo copies the old x and z into lastX and
     * lastZ and also into the entity's xo and zo fields, so the previous-position fields hold the
     * step just taken.
     */
    static final class Hero extends ServerPlayer {
        Vec3 at;
        double lastX;
        double lastZ;
        final List<Float> hits = new ArrayList<>();

        Hero(double x, double z) {
            at = new Vec3(x, 64, z);
        }

        void moveTo(double x, double z) {
            lastX = at.x;
            lastZ = at.z;
            xo = lastX;
            zo = lastZ;
            at = new Vec3(x, 64, z);
        }

        @Override public Vec3 position() { return at; }
        @Override public double getX() { return at.x; }
        @Override public double getZ() { return at.z; }
        @Override public boolean isAlive() { return true; }

        /**
         * Records the amount and reports the hit as taken; the damage source is not read.
         */
        @Override
        public boolean hurt(DamageSource source, float amount) {
            hits.add(amount);
            return true;
        }
    }

    /**
     * The boss stands at the origin at height 64, and every start and tick call below uses yaw 0.
     */
    static final Vec3 BOSS = new Vec3(0, 64, 0);

    @Test
    void heldStrikeLocksItsAnchorOnTheTargetAndHurtsWhoeverStandsThereOnce() {
        List<Vec3> seen = new ArrayList<>();
        // The chain's 10-tick wind-up and 30-tick run match the 40 ticks asserted at the end. The
        // ring's 6.0F is the damage the bystander is expected to take, once. each(8, ...) stores
        // the context's first position, so the test can check where the anchor locked.
        PatternBuilder hold = PatternBuilder.start(PatternBuilder.Kind.DIRECT, 70, "hold")
                .count(10).duration(30).offset(Transform.of(-6, 0.0F))
                .primary().ring(8, 6, new Curve.Delay(0, 2.0D), 6.0F, 0.0D, 0)
                .each(8, context -> seen.add(context.getPositions()[0]))
                .primary().mirror().build();
        Arena level = new Arena();
        Hero target = new Hero(10, 0);
        Hero bystander = new Hero(20, 0);
        level.inside.add(target);
        level.inside.add(bystander);
        PatternBuilder.Context run = BossAttack.start(hold, 1, false, level, BOSS, 0.0F);
        int ticks = 0;
        // tick returns true while the pattern still runs. The DamageSource is built from nulls
        // because Hero.hurt does not read it.
        while (run.tick(BOSS, 0.0F, target, new DamageSource(null, null, null))) {
            if (++ticks == 5) {
                // anchor taken at tick -6 (the 5th tick of the 10-tick wind-up); both players move afterwards
                target.moveTo(13, 0);
                bystander.moveTo(10.5, 0);
            }
        }
        // One anchor is recorded, at the target's old spot (10, 64, 0). The strike ignores the
        // target's later move to x 13. The bystander, who stepped to x 10.5, takes the single 6.0
        // hit, and the target takes none.
        assertEquals(List.of(new Vec3(10, 64, 0)), seen);
        assertEquals(List.of(6.0F), bystander.hits);
        assertTrue(target.hits.isEmpty());
        assertEquals(10 + 30, ticks);
    }

    @Test
    void stagesFollowThePivotPhasesAndSyncReachesEveryStage() {
        // The assertions show how the chain splits. Phases 1 and 3 keep the first stage, with a
        // 30-tick wind-up and one primary slot. Phase 4 gets the stage after repeat(2), with a
        // 26-tick wind-up and no primary slot. The secondary ring added after sync() sits in slot
        // 0 of both stages and reads 32 through do_().
        PatternBuilder first = PatternBuilder.start(PatternBuilder.Kind.AREA, 11, "wedge")
                .count(30).primary().ring(0, 8, new Curve.Delay(0, 1.0D), 5.0F, 0.0D, 0)
                .repeat(2).count(26)
                .sync().secondary().ring(32, 8, new Curve.Delay(0, 12.0D), 7.0F, 0.0D, 0)
                .pivot(3, 4).build();
        PatternBuilder second = first.forPhase(4);
        // assertSame shows that forPhase returns the builder itself, not a copy, for the phases
        // that keep the first stage.
        assertSame(first, first.forPhase(3));
        assertSame(first, first.forPhase(1));
        assertEquals(26, second.windup);
        assertEquals(1, first.slotCount(false));
        assertEquals(0, second.slotCount(false));
        assertEquals(32, first.slot(true, 0).do_());
        assertEquals(32, second.slot(true, 0).do_());
    }

    @Test
    void armsGrowWithAgeUpToTheirLimitAndMirrorOnTheSecondarySide() {
        // The same mirrored pattern is started twice; the two contexts differ only in the side
        // flag, false then true.
        PatternBuilder mirrored = PatternBuilder.start(PatternBuilder.Kind.RING, 9, "spiral").mirror().build();
        PatternBuilder.Context left = BossAttack.start(mirrored, 1, false, new Arena(), BOSS, 0.0F);
        PatternBuilder.Context right = BossAttack.start(mirrored, 1, true, new Arena(), BOSS, 0.0F);
        // bearing 90 = the caster's left at yaw 0, i.e. towards -x
        Curve arm = new Curve.Arm(0, 1.5D, 1.0D, 6.0D, 0.5D, 4.0D, 12.0D, new double[] {90.0D}, 5.0D);
        // The assertions set the arm's reach. Five blocks west is outside at age 0 and inside at
        // age 2. Seven blocks west stays outside even at age 100. The matching east point is
        // inside only on the secondary side. A point 6 blocks higher is outside.
        Vec3 west = new Vec3(-5, 64, 0);
        assertFalse(arm.contains(left, west, 0));
        assertTrue(arm.contains(left, west, 2));
        assertFalse(arm.contains(left, new Vec3(-7, 64, 0), 100));
        assertFalse(arm.contains(left, new Vec3(5, 64, 0), 2));
        assertTrue(arm.contains(right, new Vec3(5, 64, 0), 2));
        assertFalse(arm.contains(left, new Vec3(-5, 70, 0), 2));
    }

    @Test
    void aReversedShotOnTheSecondarySideFliesBackwardsOnItsOwnSide() {
        // A single CIRCLE shot turned 30 degrees and run in reverse; the level records the
        // position of every particle sent.
        PatternBuilder reversed = PatternBuilder.start(PatternBuilder.Kind.RING, 9, "spiral")
                .add(PatternBuilder.Shape.CIRCLE, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 30.0F, 0.0F, 0.0F)
                .reverse().build();
        List<Vec3> trail = new ArrayList<>();
        ServerLevel level = new ServerLevel() {
            @Override
            public <T extends net.minecraft.core.particles.ParticleOptions> int sendParticles(T type, double x,
                    double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
                trail.add(new Vec3(x, y, z));
                return count;
            }
        };
        // One tick on each side, with a null target and damage source. Both ticks append to the
        // same trail, first side then second, and the assertions read entries 0 and 8.
        BossAttack.start(reversed, 1, false, level, BOSS, 0.0F).tick(BOSS, 0.0F, null, null);
        BossAttack.start(reversed, 1, true, level, BOSS, 0.0F).tick(BOSS, 0.0F, null, null);
        // ahead of the caster turned 30 degrees to its left (-x); the secondary side flips only front and back
        assertTrue(trail.get(0).x < 0 && trail.get(0).z > 0);
        assertTrue(trail.get(8).x < 0 && trail.get(8).z < 0);
    }

    @Test
    void ringPiecesCoverOnlyTheirBandAndArc() {
        PatternBuilder ring = PatternBuilder.start(PatternBuilder.Kind.AREA, 15, "rings").build();
        PatternBuilder.Context run = BossAttack.start(ring, 1, false, new Arena(), BOSS, 0.0F);
        // A band from radius 8.8 to 11.2 around the origin. (0, 64, 10) sits at radius 10, inside
        // the band. (0, 64, 7) falls short of it. (3, 64, 10) lies at radius about 10.4, within
        // the band, yet is refused because it falls outside the arc.
        Curve piece = new Curve.IIII(Vec3.ZERO, 8.8D, 11.2D, 0.0D, 5.0D, 4.0D, 12.0D, 0);
        assertTrue(piece.contains(run, new Vec3(0, 64, 10), 0));
        assertFalse(piece.contains(run, new Vec3(0, 64, 7), 0));
        assertFalse(piece.contains(run, new Vec3(3, 64, 10), 0));
        // 190 becomes -170 and -181 becomes 179. 540, an exact half turn past a full turn, lands
        // on -180 rather than 180.
        assertEquals(-170.0D, Curve.wrapDegrees(190.0D));
        assertEquals(-180.0D, Curve.wrapDegrees(540.0D));
        assertEquals(179.0D, Curve.wrapDegrees(-181.0D));
    }

    @Test
    void leadPredictsTheTargetsMotionCappedAtASprint() {
        PatternBuilder lead = PatternBuilder.start(PatternBuilder.Kind.DIRECT, 72, "charge").build();
        PatternBuilder.Context run = BossAttack.start(lead, 1, false, new Arena(), BOSS, 0.0F);
        Hero walker = new Hero(0, 10);
        walker.moveTo(0.1, 10);
        // The walker stepped 0.1 on x in one tick. Both expected values match a lead of factor
        // times 20 ticks: here 0.5 gives 10 ticks of the 0.1 step, so 0.1 + 1.0 = 1.1.
        assertEquals(0.1D + 0.1D * 10, Transform.of(0, 0.5F).resolve(run, walker).x, 1.0E-9);
        walker.moveTo(1.1, 10);
        // A 1.0 step is faster than a sprint, so the lead uses SPRINT_PER_TICK over 20 ticks
        // instead of the step itself.
        assertEquals(1.1D + 20.0D * Transform.SPRINT_PER_TICK, Transform.of(0, 1.0F).resolve(run, walker).x, 1.0E-9);
        // With factor 0 and at(0.0, 1.4, -10.0), the result is the boss origin plus that offset,
        // so the walker at (1.1, 64, 10) plays no part.
        assertEquals(new Vec3(0, 65.4, -10), Transform.of(0, 0.0F).at(0.0, 1.4, -10.0).resolve(run, walker));
    }

    @Test
    void noiseIsSeededAndStaysInTheUnitRange() {
        // The same seed gives the same hash, and the next seed gives a different one.
        int hash = Noise.hash(42L);
        assertEquals(hash, Noise.hash(42L));
        assertTrue(hash != Noise.hash(43L));
        for (int i = 0; i < 1000; i++) {
            // The arguments i, i >> 3 and i & 7 vary together, so 1000 samples cover many inputs.
            // Each sample must fall in [0, 1) and repeat exactly on a second call.
            double value = Noise.sample(i, i >> 3, hash, i & 7);
            assertTrue(value >= 0.0D && value < 1.0D);
            assertEquals(value, Noise.sample(i, i >> 3, hash, i & 7));
        }
    }
}
