/*
 * Runs one timed boss-fight phase over a grid of 16-block cells aligned to chunk borders. The grid
 * origin sits two chunks below the chunk of arg.do__11() in both x and z. Each tick, if__5 watches
 * nearby players. A player who stays inside one cell, away from its borders, gets a ground wave
 * under them that strikes after a delay. At the ticks listed in BossStateKind.IIII.do__3, one or two
 * full-length barrier lines drop on the grid borders nearest the players. Every wave and barrier
 * hits each living entity at most once, and if__6 exports the live ones as a fixed 40-int array.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class II1l1 extends TimedPhase {
    /**
     * Each of these int constants is decoded during class initialisation through its Linkage$
     * cell. A decoding LinkageError is rethrown from the cell and makes class initialisation fail.
     */
    static final int SEARCH_INTERVAL = constant$0();
    static final int TRACK_INTERVAL = constant$1();
    /**
     * A player within this distance of any cell border earns no stay time in trackPlayers.
     */
    static final double EDGE_MARGIN = 2.5D;
    static final int WAVE_DELAY = constant$2();
    static final int BARRIER_DELAY = constant$3();
    static final int WAVE_SPACING = constant$4();
    static final int WAVE_LIMIT = constant$5();
    /**
     * Strength argument that pulseWaves passes to AttackHits.strike for every entity a wave hits.
     */
    static final float WAVE_POWER = 5.0F;
    static final int BARRIER_LIMIT = constant$6();
    static final int STAY_TICKS = constant$7();
    static final double SPAWN_OFFSET = 1.5D;
    /**
     * The barrier box reaches this far both ways from Barrier.centerAlong, so each barrier covers
     * 400 blocks along its line.
     */
    static final double BARRIER_HALF_SPAN = 200.0D;
    /**
     * Top of the barrier box is groundY plus this value; the bottom is always groundY minus 6.
     */
    static final double BARRIER_HEIGHT = 30.0D;
    static final float BARRIER_POWER = 6.0F;
    static final double HIT_BAND = 2.5D;
    static final int INNER_STAY_TICKS = constant$8();
    static final int TRAIL_COOLDOWN = constant$9();

    /**
     * World x and z of the grid origin, always a multiple of 16. Example: position x 37.0 is in
     * chunk 2, so minX is 0; x -5.0 is in chunk -1, so minX is -48.
     */
    private final int minX;
    private final int minZ;
    /**
     * Height from do__12 at the constructor position; it fixes the vertical range of every barrier
     * box.
     */
    private final double groundY;
    /**
     * Always in 0..10 because of floorMod, even for a negative seed.
     */
    private final int variant;
    /**
     * Last tick seen by if__5 or for__2; hasRecentWave compares wave ages against it.
     */
    private int tick;

    private final Map<UUID, IIII> trackers = new HashMap<>();
    /**
     * Kept to at most 8 entries by the size guard in trackPlayers.
     */
    private final List<Wave> waves = new ArrayList<>();
    private final List<Barrier> barriers = new ArrayList<>();

    II1l1(II1l arg, long l) {
        super(BossStateKind.true_, arg, l);
        Vec3 vec3 = arg.do__11();
        int i = Mth.floor(vec3.x / 16.0D);
        int j = Mth.floor(vec3.z / 16.0D);
        this.minX = (i - 2) * 16;
        this.minZ = (j - 2) * 16;
        this.groundY = do__12(vec3.x, vec3.z);
        // The seed is XORed with itself shifted right 29 and truncated to int before the modulo.
        this.variant = Math.floorMod((int) (l ^ l >>> 29), 11);
        this.do__10.add(this.minX);
        this.do__10.add(this.minZ);
        // groundY is stored in eighths of a block, rounded; e.g. 64.3 becomes 514.
        this.do__10.add((int) Math.round(this.groundY * 8.0D));
        this.do__10.add(this.variant);
    }

    /**
     * Cell index relative to the grid origin, not the world chunk index. With minX -48 and x -5.0,
     * the result is floor(43/16) = 2; positions outside the grid give indices below 0 or above 4.
     */
    int chunkXOf(double d) {
        return Mth.floor((d - this.minX) / 16.0D);
    }

    int chunkZOf(double d) {
        return Mth.floor((d - this.minZ) / 16.0D);
    }

    private List<Player> nearbyPlayers() {
        return do__15(this.do__2, this.do__3);
    }

    /**
     * Order matters here. tick is stored first so hasRecentWave sees the current tick. Tracking
     * starts only at tick 60. Strike windows run before expiry so the last pulse tick still fires.
     * A wave is dropped after startTick+49 and a barrier after startTick+52.
     */
    @Override
    protected void if__5(int i) {
        this.tick = i;
        List<Player> list = this.nearbyPlayers();
        if (i >= 60) {
            this.trackPlayers(i, list);
        }
        this.pulseWaves(i);
        // Every matching entry in do__3 triggers a spawn, so a tick listed twice spawns barriers
        // twice.
        for (int j : BossStateKind.IIII.do__3) {
            if (i == j) {
                this.spawnBarriers(i, list);
            }
        }
        this.strikeBarriers(i);
        this.waves.removeIf(wave -> {
            // Example: a wave started at tick 100 pulses on ticks 116–118 and is removed on tick
            // 150.
            return i > wave.startTick + 16 + 3 + 30;
        });
        this.barriers.removeIf(barrier -> {
            return i > barrier.startTick + 18 + 4 + 30;
        });
    }

    @Override
    protected void for__2(int i) {
        // Continues the tick count from the inherited if__5 value plus the offset; if__7 runs only
        // at offset zero.
        this.tick = this.if__5 + i;
        if (i == 0) {
            this.if__7();
        }
    }

    /**
     * Counts consecutive ticks each player spends in the interior of one cell and spawns a wave
     * once 40 are reached. Each cell then has a per-player cooldown.
     */
    private void trackPlayers(int i, List<Player> list) {
        for (Player player : list) {
            IIII playertracker = this.trackers.computeIfAbsent(player.getUUID(), uuid -> {
                return new IIII();
            });
            int j = this.chunkXOf(player.getX());
            int k = this.chunkZOf(player.getZ());
            // Offsets inside the current cell, in 0 to 16.
            double d0 = player.getX() - this.minX - j * 16;
            double d1 = player.getZ() - this.minZ - k * 16;
            // Distance to the nearest cell border. Example: local offsets 4.0 and 9.0 give min(4,
            // 12, 9, 7) = 4, which is beyond 2.5, so the tick counts; a local x of 1.5 gives 1.5,
            // which resets the count.
            double d2 = Math.min(Math.min(d0, 16.0D - d0), Math.min(d1, 16.0D - d1));
            // chunk coordinates packed into one key
            long l = (long) j << 32 | (long) k & constant$10();
            // A missing entry means this cell has never spawned a wave for this player, so there
            // is no cooldown.
            Integer integer = playertracker.nextWaveTicks.get(l);
            boolean flag = integer != null && i < integer;
            if (d2 <= EDGE_MARGIN || flag) {
                // Resetting on every edge or cooldown tick means the 40 ticks must be
                // uninterrupted interior time.
                playertracker.stayTicks = 0;
                playertracker.chunkX = j;
                playertracker.chunkZ = k;
            } else {
                // Entering a different cell restarts the count even when the player is in its
                // interior.
                if (j != playertracker.chunkX || k != playertracker.chunkZ) {
                    playertracker.chunkX = j;
                    playertracker.chunkZ = k;
                    playertracker.stayTicks = 0;
                }
                ++playertracker.stayTicks;
                // Four conditions must all hold: 40 stay ticks, no later than tick 280, fewer than
                // 8 live waves, and no unfinished wave of this player.
                if (playertracker.stayTicks >= 40 && i <= 280 && this.waves.size() < 8 && !this.hasRecentWave(player.getUUID())) {
                    // The wave sits at the player's x and z, but at the do__12 height, not the
                    // player's own y.
                    Vec3 vec3 = new Vec3(player.getX(), this.do__12(player.getX(), player.getZ()), player.getZ());
                    this.waves.add(new Wave(player.getUUID(), vec3, i));
                    playertracker.stayTicks = 0;
                    // The cell stays blocked while i < start+56. Example: a wave at tick 200
                    // blocks that cell for this player until tick 256.
                    playertracker.nextWaveTicks.put(l, i + 16 + 40);
                    this.if__7();
                }
            }
        }
    }

    /**
     * True while one of the player's waves has not passed startTick+19, which is one tick past its
     * last pulse. It reads the tick field, so it relies on if__5 having set it first.
     */
    private boolean hasRecentWave(UUID uuid) {
        for (Wave wave : this.waves) {
            if (wave.owner.equals(uuid) && this.tick <= wave.startTick + 16 + 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * A wave strikes on the three ticks startTick+16 to +18. hitIds keeps an entity from being
     * struck again on the later ticks.
     */
    private void pulseWaves(int i) {
        II1l lesystem = this.do_();
        for (Wave wave : this.waves) {
            int j = i - wave.startTick - 16;
            if (j >= 0 && j < 3) {
                for (LivingEntity livingentity : do__14(wave.center, 2.8D, 64.0D, 4096.0D)) {
                    if (wave.hitIds.add(livingentity.getUUID())) {
                        AttackHits.strike(this.do__2, livingentity, lesystem, WAVE_POWER, wave.center, 0.4D);
                    }
                }
            }
        }
    }

    private void spawnBarriers(int i, List<Player> list) {
        // With no players nearby nothing spawns, and if__7 is not called.
        if (list.isEmpty()) {
            return;
        }
        // Barriers centre on the do_() position when there is one, otherwise on do__3.
        Vec3 vec3 = this.do_() != null ? this.do_().do__11() : this.do__3;
        double bestScore = -1.0D;
        double secondScore = -1.0D;
        int best = -1;
        int second = -1;
        // Slots 0–5 are the x = const borders at offsets 0, 16, …, 80 from minX; slots 6–11 are
        // the z = const borders at the same offsets from minZ.
        for (int slot = 0; slot < 12; ++slot) {
            int axis = slot < 6 ? 0 : 1;
            double coord = axis == 0 ? (double) (this.minX + slot * 16) : (double) (this.minZ + (slot - 5 - 1) * 16);
            double score = 0.0D;
            for (Player player : list) {
                double position = axis == 0 ? player.getX() : player.getZ();
                double d3 = Math.abs(position - coord);
                // Any player within 6 blocks adds 1000, so closeness outranks everything; 1/(1+d)
                // breaks ties by distance. Example: players 3 and 20 blocks away score 1000 + 0.25
                // + 1/21 ≈ 1000.298.
                score += (d3 <= 6.0D ? 1000.0D : 0.0D) + 1.0D / (1.0D + d3);
            }
            // Strict comparisons keep the earlier slot on a tie; a displaced best moves into
            // second place.
            if (score > bestScore) {
                second = best;
                secondScore = bestScore;
                best = slot;
                bestScore = score;
            } else if (score > secondScore) {
                second = slot;
                secondScore = score;
            }
        }
        // best is always at least 0, because slot 0 scores at least 0 and that beats the start
        // value of -1.
        this.addBarrier(best, vec3, i);
        // A second barrier is placed only when at least three players are present.
        if (list.size() >= 3 && second >= 0) {
            this.addBarrier(second, vec3, i);
        }
        this.if__7();
    }

    private void addBarrier(int i, Vec3 vec3, int j) {
        int k = i < 6 ? 0 : 1;
        // Same slot-to-coordinate mapping as spawnBarriers; slot 7 gives minZ + 16.
        double d0 = k == 0 ? (double) (this.minX + i * 16) : (double) (this.minZ + (i - 5 - 1) * 16);
        // centerAlong is the centre coordinate along the line: z for an x = const barrier, x for a
        // z = const one.
        this.barriers.add(new Barrier(k, d0, k == 0 ? vec3.z : vec3.x, j));
    }

    /**
     * A barrier strikes on the four ticks startTick+18 to +21, once per entity, across a box 3.6
     * blocks thick.
     */
    private void strikeBarriers(int i) {
        II1l lesystem = this.do_();
        for (Barrier barrier : this.barriers) {
            int j = i - barrier.startTick - 18;
            if (j >= 0 && j < 4) {
                double d0 = 1.8D;
                AABB aabb = barrier.axis == 0
                        ? new AABB(barrier.coord - d0, this.groundY - 6.0D, barrier.centerAlong - BARRIER_HALF_SPAN, barrier.coord + d0, this.groundY + BARRIER_HEIGHT, barrier.centerAlong + BARRIER_HALF_SPAN)
                        : new AABB(barrier.centerAlong - BARRIER_HALF_SPAN, this.groundY - 6.0D, barrier.coord - d0, barrier.centerAlong + BARRIER_HALF_SPAN, this.groundY + BARRIER_HEIGHT, barrier.coord + d0);
                for (LivingEntity livingentity : StrikeTargets.find(this.do__2, aabb)) {
                    if (barrier.hitIds.add(livingentity.getUUID())) {
                        // The hit origin is the entity's projection onto the barrier line, so
                        // AttackHits.strike gets a point level with the entity.
                        Vec3 vec3 = barrier.axis == 0
                                ? new Vec3(barrier.coord, livingentity.getY(), livingentity.getZ())
                                : new Vec3(livingentity.getX(), livingentity.getY(), barrier.coord);
                        AttackHits.strike(this.do__2, livingentity, lesystem, BARRIER_POWER, vec3, 0.6D);
                    }
                }
            }
        }
    }

    @Override
    protected float do__21(UUID uuid) {
        // Delegates to the inherited if__9 unchanged.
        return this.if__9(uuid);
    }

    @Override
    protected void do__20(List<LivingEntity> list) {
        II1l lesystem = this.do_();
        for (LivingEntity livingentity : list) {
            // Applies AttackHits.strikeCaught to each listed entity, with the current do_() value.
            AttackHits.strikeCaught(this.do__2, livingentity, lesystem);
        }
    }

    /**
     * Layout: 8 wave slots of (x, y, z in eighths, startTick), then 2 barrier slots of (axis,
     * coord in eighths, startTick, centerAlong in eighths). Empty slots carry -1 as the start
     * tick. Example: a wave x of 10.3 is written as 82.
     */
    @Override
    protected int[] if__6() {
        int[] out = new int[40];
        int j = 0;
        for (int i = 0; i < 8; ++i) {
            if (i < this.waves.size()) {
                Wave wave = this.waves.get(i);
                out[j++] = (int) Math.round(wave.center.x * 8.0D);
                out[j++] = (int) Math.round(wave.center.y * 8.0D);
                out[j++] = (int) Math.round(wave.center.z * 8.0D);
                out[j++] = wave.startTick;
            } else {
                out[j++] = 0;
                out[j++] = 0;
                out[j++] = 0;
                out[j++] = -1;
            }
        }
        for (int i = 0; i < 2; ++i) {
            if (i < this.barriers.size()) {
                // Barriers are read newest-first, so only the two most recently added are
                // exported.
                Barrier barrier = this.barriers.get(this.barriers.size() - 1 - i);
                out[j++] = barrier.axis;
                out[j++] = (int) Math.round(barrier.coord * 8.0D);
                out[j++] = barrier.startTick;
                out[j++] = (int) Math.round(barrier.centerAlong * 8.0D);
            } else {
                out[j++] = 0;
                out[j++] = 0;
                out[j++] = -1;
                out[j++] = 0;
            }
        }
        return out;
    }

    /** Decodes an encoded constant; the key mixes the lookup class name and the given name. */
    private static Object z(MethodHandles.Lookup lookup, String name, Class type, String data) {
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x46ba2947;
        char[] chars = data.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            seed = seed * 1103515245 + 12345;
            // The compound assignment narrows to char, so only the low 16 bits of seed >>> 16 are
            // used.
            chars[index] ^= seed >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * Decodes lazily into cell 0, and every later call reuses that cell. A LinkageError is stored
     * too, so every call after a failure rethrows the same error.
     */
    private static int constant$0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The name and encoded data are arguments to z through Linkage$.constant, which
                // also checks that the result converts to int.
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "BGJ", int.class, "\u52ad\udc14"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (int) linked.get();
    }

    /**
     * Cell 1 caches a handle to z. A reflective failure is turned into a LinkageError and cached
     * like any other.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // type$0 matches z's signature exactly; findStatic would fail otherwise.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(II1l1.class, "z", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same pattern as constant$0; constant$1 to constant$9 use cells 2 to 10.
     */
    private static int constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "WI", int.class, "\u3fab\u5343"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "uC", int.class, "\ua725\u5a0c"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "zRcf", int.class, "\u8cde\u7676"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "fak", int.class, "\uc74a\u23e9"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "sGU", int.class, "\ucd3e\uca07"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "eB", int.class, "\u78b3\u01a1"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "Xzy", int.class, "\ucbb6\ucfd6"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "cc", int.class, "\u7a96\u6573"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int constant$9() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "NC", int.class, "\u0769\ud515"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (int) linked.get();
    }

    /**
     * Uses cell 11 and decodes a long from four chars. trackPlayers uses it to mask the cell key.
     */
    private static long constant$10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "FhR", long.class,
                        "\u7b15\ud635\ufe39\ud3ce"), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        return (long) linked.get();
    }

    /** Per-player stay tracking; the class name is part of the constant decoding key. */
    private static final class IIII {
        /**
         * Both start from decoded values, and the first interior tick compares the player's cell
         * against them.
         */
        int chunkX = constant$11();
        int chunkZ = constant$12();
        /**
         * Consecutive qualifying ticks in the current cell; reset on edge, cooldown, cell change
         * or wave spawn.
         */
        int stayTicks;
        /**
         * Keyed by the packed cell key; the value is the first tick at which that cell may spawn
         * again.
         */
        final Map<Long, Integer> nextWaveTicks = new HashMap<>();

        /**
         * Same scheme as z, but with its own XOR constant and keyed to IIII's class name through
         * its own lookup.
         */
        private static Object lOY(MethodHandles.Lookup lookup, String name, Class type, String data) {
            int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x298da7f;
            char[] chars = data.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                seed = seed * 1103515245 + 12345;
                chars[index] ^= seed >>> 16;
            }
            if (type == long.class) {
                return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
            }
            if (type == int.class) {
                return chars[0] << 16 | chars[1];
            }
            return new String(chars).intern();
        }

        /**
         * Cells 12 to 14 belong to IIII: 12 and 14 hold its two constants, and 13 holds the handle
         * to lOY.
         */
        private static int constant$11() {
            Linkage$ linked = Linkage$.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(12,
                            Linkage$.constant(handle$1(), MethodHandles.lookup(), "JC", int.class, "\u05e4\ubaab"),
                            null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(12, null, error);
                }
            }
            return (int) linked.get();
        }

        private static MethodHandle handle$1() {
            Linkage$ linked = Linkage$.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(13, MethodHandles.lookup().findStatic(IIII.class, "lOY", type$1()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(13, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(13, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType type$1() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
            return MethodType.methodType(Object.class, parameters);
        }

        private static int constant$12() {
            Linkage$ linked = Linkage$.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(14,
                            Linkage$.constant(handle$1(), MethodHandles.lookup(), "iEf", int.class, "\u87c9\ua932"),
                            null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(14, null, error);
                }
            }
            return (int) linked.get();
        }
    }

    /**
     * Holds one pending or striking ground wave: its owner, a centre at ground level, its start
     * tick, and the entities it has already hit.
     */
    private static final class Wave {
        final UUID owner;
        final Vec3 center;
        final int startTick;
        final Set<UUID> hitIds = new HashSet<>();

        Wave(UUID owner, Vec3 center, int startTick) {
            this.owner = owner;
            this.center = center;
            this.startTick = startTick;
        }
    }

    /**
     * axis 0 means a line of constant x at coord spanning z; axis 1 means a line of constant z
     * spanning x.
     */
    private static final class Barrier {
        final int axis;
        final double coord;
        final double centerAlong;
        final int startTick;
        final Set<UUID> hitIds = new HashSet<>();

        Barrier(int i, double d0, double d1, int j) {
            this.axis = i;
            this.coord = d0;
            this.centerAlong = d1;
            this.startTick = j;
        }
    }

    /**
     * Write-once cells for lazily decoded values and handles, each holding either a value or the
     * LinkageError that replaced it.
     */
    private static final class Linkage$ {
        /**
         * Sized 15: cells 0–11 belong to the outer class and 12–14 to IIII.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(15);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // The first writer wins. A racing caller gets the already stored result, so all
            // callers see one value or one error.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs a call-site bootstrap and requires a CallSite whose target type equals
         * arguments[2]. Errors pass through and other throwables are wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take a Lookup first and at least two parameters.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle of the requested type makes a
                // wrong or null result fail here, as a wrapped BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Reuses an existing LinkageError cause; otherwise it picks the matching error type and
         * defaults to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so any Throwable is rethrown without a checked declaration; the
         * method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
