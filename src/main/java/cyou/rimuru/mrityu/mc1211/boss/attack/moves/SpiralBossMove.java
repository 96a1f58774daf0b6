/*
 * Assembles a boss attack pattern. build starts a ring sequence and styles it, then adds two waves
 * of rings through buildRings, once for the primary side and once for the secondary side. It
 * attaches a particle callback to both sides and finishes with a synced, pivoted, mirrored and
 * reversed circle shape before handing the built pattern to the attack. Each ring's curve comes
 * from buildCurve, which seeds fillAngles from the context tick, so the three tendril angles
 * repeat for the same tick and index. Several constants come from private accessors that resolve a
 * value once through a bootstrap handle and cache the value, or the error, in Linkage's shared
 * cell array.
 */
package cyou.rimuru.mrityu.mc1211.boss.attack.moves;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.Curve;
import cyou.rimuru.mrityu.mc1211.boss.attack.Effects;
import cyou.rimuru.mrityu.mc1211.boss.attack.Noise;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;
import cyou.rimuru.mrityu.mc1211.boss.attack.Transform;
import net.minecraft.world.phys.Vec3;

public final class SpiralBossMove {

    /**
     * SEGMENTS, the DELAY_* values and COUNT are resolved during class initialization, so a
     * LinkageError cached by their accessors aborts initialization of this class.
     */
    public static final int SEGMENTS = intConstant0();
    public static final double RADIUS = 10.0;
    public static final double PITCH = 1.4;
    public static final double SPEED = 1.5;
    private static final float SIZE = 8.0f;
    public static final double RANGE = 24.0;
    public static final int DELAY_A = intConstant1();
    public static final int DELAY_B = intConstant2();
    public static final int DELAY_C = intConstant3();
    private static final float GRAVITY = 0.04f;
    private static final float DRAG = 0.02f;
    public static final double WIDTH = 1.5;
    public static final double HEIGHT = 1.1;
    public static final double LIMIT = 256.0;
    private static final double THICKNESS = 1.5;
    public static final int COUNT = intConstant4();
    /**
     * Converts 0.2 radians to degrees, about 11.459; randomSign returns plus or minus this amount,
     * and Curve.Arm also receives it.
     */
    public static final double ANGLE = Math.toDegrees(0.2);
    private static final double OFFSET_A = 4.0;
    private static final double OFFSET_B = 12.0;
    private static final double TWIST = 22.0;
    private static final double RATE = 1.5;
    private static final double LIFT = 6.0;

    private SpiralBossMove() {}

    public static void build(BossAttack attack) {
        // The negative start passed to transform mirrors the count that follows: 50 with -50 here,
        // and 46 with -46 for the repeat.
        PatternBuilder.Sequence seq = PatternBuilder.start(PatternBuilder.Kind.RING, 9,
                stringConstant3())
                .tint(stringConstant1(), stringConstant2())
                .material(stringConstant0())
                .count(50)
                .duration(60)
                .offset(transform(-50));

        // Each delay is paired with the hitbox at the same index, so the two arrays must have
        // equal length or buildRings reads past the end of hitboxes.
        buildRings(seq, new int[] { 9, 17, 25 }, new float[] { 4.0f, 4.0f, 4.0f });

        // The second wave uses four rings with delays spaced 7 apart (9, 16, 23, 30) and hitbox 3,
        // against three rings spaced 8 apart with hitbox 4 in the first wave.
        seq.repeat(2)
                .count(46)
                .offset(transform(-46));

        buildRings(seq, new int[] { 9, 16, 23, 30 }, new float[] { 3.0f, 3.0f, 3.0f, 3.0f });

        seq.sync();
        // Runs twice so the same tick-9 particle callback is attached to the primary side and then
        // to the secondary side.
        for (int t = 0; t < 2; t++) {
            if (t == 0) {
                seq.primary();
            } else {
                seq.secondary();
            }
            seq.each(9, SpiralBossMove::spawnParticles);
        }

        // The closing circle shape is sized with SIZE on both axes and given the same GRAVITY and
        // DRAG constants the class declares.
        attack.addPattern(seq.sync()
                .pivot(3, 4)
                .mirror()
                .reverse()
                .add(PatternBuilder.Shape.CIRCLE, 0.0f, 24.0f, 1.5f,
                        SIZE, SIZE,
                        -40.0f, 0.0f,
                        GRAVITY, DRAG)
                .build());
    }

    /**
     * The position uses literals equal to PITCH and to negative RADIUS rather than the constants,
     * so changing those fields does not move this offset.
     */
    private static Transform transform(int start) {
        return Transform.of(start, 0.0f)
                .at(0.0, 1.4, -10.0);
    }

    /**
     * The result is deterministic per seed: Noise channel 1 is sampled, a value below 0.5 yields
     * -ANGLE, and anything else, including exactly 0.5, yields +ANGLE.
     */
    public static double randomSign(long seed) {
        int hash = Noise.hash(seed);
        double value = Noise.sample(0, 0, hash, 1);
        return value < 0.5 ? -ANGLE : ANGLE;
    }

    /**
     * Writes exactly three entries, so out must hold at least three elements. Example: base 30,
     * sign negative and firstHalf 2 give a phase of -22.918; with zero jitter, tendril 1 becomes
     * 30 + 120 - 22.918 = 127.08 before wrapping.
     */
    public static double[] fillAngles(long seed, int firstHalf, double[] out) {
        int hash = Noise.hash(seed);
        double base = 360.0 * Noise.sample(0, 0, hash, 0);
        double phase = randomSign(seed) * firstHalf;

        for (int tendril = 0; tendril < 3; tendril++) {
            // Noise channel 2 is sampled at x = tendril + 1 so each tendril gets its own jitter; a
            // sample in 0..1 maps to -22..+22 degrees.
            double jitter = (Noise.sample(tendril + 1, 0, hash, 2) - 0.5) * 2.0 * TWIST;
            // Tendrils start 120 degrees apart, and Curve.wrapDegrees folds the sum of base,
            // spacing, jitter and phase back into its angle range.
            out[tendril] = Curve.wrapDegrees(base + tendril * 360.0 / 3.0 + jitter + phase);
        }
        return out;
    }

    private static void buildRings(PatternBuilder.Sequence seq, int[] delays, float[] hitboxes) {
        // Adds the full ring set to the primary side and then again to the secondary side, so each
        // side gets one ring per delay.
        for (int t = 0; t < 2; t++) {
            if (t == 0) {
                seq.primary();
            } else {
                seq.secondary();
            }
            for (int i = 0; i < delays.length; i++) {
                // The lambda needs an effectively final copy, because i keeps changing after the
                // ring is registered.
                final int index = i;
                seq.ring(delays[i], 232,
                        (PatternBuilder.Context context) -> buildCurve(context, index),
                        hitboxes[i], 0.0, 0);
            }
        }
    }

    private static Curve buildCurve(PatternBuilder.Context context, int index) {
        // The seed is tick × longConstant0 + longConstant1 in wrapping long arithmetic. Passing
        // index as firstHalf scales the phase, so ring 0 gets no phase offset.
        double[] angles = fillAngles(context.getTick() * longConstant0() + longConstant1(), index,
                new double[3]);
        Curve arm = new Curve.Arm(0,
                WIDTH, HEIGHT, LIMIT, THICKNESS,
                OFFSET_A, OFFSET_B,
                angles, ANGLE);
        // Only the first ring, index 0, is wrapped in a Group with an extra Curve.Delay of
        // THICKNESS; later rings return the bare arm.
        if (index > 0) {
            return arm;
        }
        return new Curve.Group(new Curve[] { arm, new Curve.Delay(0, THICKNESS) });
    }

    private static void spawnParticles(PatternBuilder.Context context) {
        Vec3[] segments = context.getPositions();
        // Skips emission when there are no positions or the first one is null; only the first
        // position is used as the emitter origin.
        if (segments == null || segments.length == 0 || segments[0] == null) {
            return;
        }
        Effects.emit(context.getLevel(), segments[0], LIFT, 4);
    }

    // Decodes an obfuscated constant with an LCG keystream seeded from the owner class and name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String s, Class c, String s1) {
        // The seed is (owner class name hash × 31 + s hash) XOR a fixed mask, because ^ binds
        // looser than +. Each char is XORed with the high 16 bits of the next step of a linear
        // congruential generator. A long result packs four chars and an int packs two.
        int i = lookup.lookupClass().getName().hashCode() * 31 + s.hashCode() ^ 0xc1aaed01;
        char[] cs = s1.toCharArray();
        for (int i1 = 0; i1 < cs.length; i1++) {
            i = i * 1103515245 + 12345;
            cs[i1] ^= i >>> 16;
        }
        if (c == long.class) {
            return (long) cs[0] << 48 | (long) cs[1] << 32 | (long) cs[2] << 16 | cs[3];
        } else if (c == int.class) {
            return cs[0] << 16 | cs[1];
        } else {
            return new String(cs).intern();
        }
    }

    private static int intConstant0() {
        // Reads cell 0 first, so the bootstrap runs only while the cell is empty. Later calls
        // reuse the stored value or rethrow the stored error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // A LinkageError is cached with a null value, so every later call fails the same
                // way instead of retrying.
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(0, null, err); }
        }
        return (int) linked.get();
    }

    /**
     * Resolves the bootstrap method handle once and caches it in cell 1. Reflective failures are
     * translated into LinkageErrors through Linkage.failure before caching.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SpiralBossMove.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException err) { linked = Linkage.keep(1, null, Linkage.failure(err)); }
            catch (LinkageError err) { linked = Linkage.keep(1, null, err); }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the bootstrap signature (Lookup, String, Class, String) returning Object, which
        // Linkage.constant checks before invoking.
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class, Class.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same resolve-once pattern as intConstant0, using cell 2.
     */
    private static int intConstant1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(2, null, err); }
        }
        return (int) linked.get();
    }

    /**
     * Same pattern, cell 3.
     */
    private static int intConstant2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(3, null, err); }
        }
        return (int) linked.get();
    }

    /**
     * Same pattern, cell 4.
     */
    private static int intConstant3() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(4, null, err); }
        }
        return (int) linked.get();
    }

    /**
     * Same pattern, cell 5, backing COUNT.
     */
    private static int intConstant4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(5, null, err); }
        }
        return (int) linked.get();
    }

    /**
     * The string accessors use cells 6 to 9 and request String.class, so bootstrap returns an
     * interned string.
     */
    private static String stringConstant0() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(6, null, err); }
        }
        return (String) linked.get();
    }

    private static String stringConstant1() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(7, null, err); }
        }
        return (String) linked.get();
    }

    private static String stringConstant2() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(8, null, err); }
        }
        return (String) linked.get();
    }

    /**
     * Cell 9 supplies the label passed to PatternBuilder.start.
     */
    private static String stringConstant3() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(9, null, err); }
        }
        return (String) linked.get();
    }

    /**
     * The long accessors use cells 10 and 11, and their values feed the seed in buildCurve.
     */
    private static long longConstant0() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(10, null, err); }
        }
        return (long) linked.get();
    }

    private static long longConstant1() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError err) { linked = Linkage.keep(11, null, err); }
        }
        return (long) linked.get();
    }

    // Caches each resolved constant, or the linkage error it failed with, per cell.
    private static final class Linkage {
        /**
         * Twelve cells: 0 and 2–5 hold ints, 1 holds the bootstrap handle, 6–9 hold strings and
         * 10–11 hold longs.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first entry stored in a cell, and reading the cell back
            // makes concurrent callers share that entry.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call, so a failed resolution stays failed for the
         * life of the class.
         */
        Object get() { if (error != null) { throw error; } return value; }
        static LinkageError failure(ReflectiveOperationException err) {
            // A LinkageError cause is returned directly. Otherwise a matching error type is
            // chosen, defaulting to IncompatibleClassChangeError, and the checks below override it
            // for access, method and field failures.
            if (err.getCause() instanceof LinkageError) {
                return (LinkageError) err.getCause();
            }
            LinkageError wrapped = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) { wrapped = new IllegalAccessError(err.getMessage()); }
            if (err instanceof NoSuchMethodException) { wrapped = new NoSuchMethodError(err.getMessage()); }
            if (err instanceof NoSuchFieldException) { wrapped = new NoSuchFieldError(err.getMessage()); }
            // The original cause is preserved when there is one; otherwise the reflective
            // exception itself becomes the cause.
            wrapped.initCause(err.getCause() == null ? err : err.getCause());
            return wrapped;
        }
        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable err) throws T { throw (T) err; }

        /**
         * Invokes a bootstrap and requires a CallSite whose target type equals arguments[2].
         * Errors pass through unchanged and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) { try { Object made = bootstrap.invokeWithArguments(arguments); if (!(made instanceof CallSite)) { throw new ClassCastException(); } if (!((CallSite) made).getTarget().type().equals(arguments[2])) { throw new WrongMethodTypeException(); } return made; } catch (Error err) { throw err; } catch (Throwable err) { throw new BootstrapMethodError(err); } }

        /**
         * Requires a bootstrap whose first parameter is Lookup. Passing the result through
         * identity of the requested class makes invoke convert it to that type, for example
         * unboxing an Integer for int.class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) { throw new BootstrapMethodError(); } return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (Error err) { throw err; } catch (Throwable err) { throw new BootstrapMethodError(err); } }
    }
}
