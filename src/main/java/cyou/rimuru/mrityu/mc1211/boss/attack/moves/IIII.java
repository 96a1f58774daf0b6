/*
 * Defines one boss area attack and registers it with a BossAttack. build configures one
 * PatternBuilder sequence in two stages, and addRing fills each stage with wedge ring bursts
 * followed by a closing ring centred on the target. Each burst index is a step: radiusFor turns it
 * into a radius, and angles turns it into a pair of roughly opposed bearings. These values shape
 * the wedge curve and limit which blocks Effects.crack affects. The name, three public ints, four
 * builder strings and four salt longs each come from an accessor that links the value once and
 * caches it, or the LinkageError raised, in a shared atomic slot array.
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

public final class IIII {
    private static final double OUTER_RADIUS = 12.0;
    private static final double INNER_RADIUS = 7.0;
    private static final double MIN_RADIUS = 4.0;
    private static final double QUARTER_TURN = 90.0;
    private static final double SPREAD = 10.0;
    private static final double HEIGHT = 1.2;
    private static final double THICKNESS = 4.0;
    private static final double RANGE = 12.0;
    private static final double HALF_ARC = 0.75;
    private static final double UNIT = 1.0;
    /**
     * These initializers run the linking accessors during class initialization, so a LinkageError
     * from any of them surfaces while the class is being initialized.
     */
    public static final String NAME = constantString0();
    public static final int FIRST_VALUE = constantInt1();
    public static final int SECOND_VALUE = constantInt2();
    public static final int THIRD_VALUE = constantInt3();
    /**
     * About 16.04 degrees; the base wedge half-width passed to each Arm and widened further in
     * applyArea.
     */
    public static final double ANGLE = Math.toDegrees(0.28);

    private IIII() {
    }

    public static void build(BossAttack boss) {
        // Every later call in build and addRing chains onto this one Sequence; the first stage
        // uses count 30, duration 72 and the offset the second stage repeats.
        PatternBuilder.Sequence cfg = PatternBuilder.start(PatternBuilder.Kind.AREA, 11, constantString7())
                .tint(constantString5(), constantString6()).material(constantString4()).count(30).duration(72)
                .offset(Transform.of(-24, 0.0f));
        // Bursts at 0 and 16 give steps 0 and 1, so radii 12 and 7, each of size 5; the closing
        // ring fires at 32 with end size 7.
        addRing(cfg, new int[]{0, 16}, new int[]{40, 24}, new float[]{5.0f, 5.0f}, 32, (float)7.0);
        // These settings come before the second addRing, so its rings follow them in the chain
        // rather than the first stage's settings.
        cfg.repeat(2).count(26).duration(80).offset(Transform.of(-24, 0.0f));
        // A third burst adds step 2, so radii 12, 7 and 4, each of size 4; the closing ring moves
        // to 36 with end size 5.
        addRing(cfg, new int[]{0, 16, 24}, new int[]{44, 28, 20}, new float[]{4.0f, 4.0f, 4.0f}, 36, (float)5.0);
        boss.addPattern(cfg.sync().pivot(3, 4).mirror().build());
    }

    /**
     * A step of 0 or any negative step gives 12, step 1 gives 7 and every step from 2 up gives 4.
     */
    public static double radiusFor(int step) {
        return step <= 0 ? OUTER_RADIUS : (step == 1 ? INNER_RADIUS : MIN_RADIUS);
    }

    /**
     * Writes two bearings in degrees into out and returns that same array, so out needs at least
     * two slots; base and turn direction depend only on the salt.
     */
    public static double[] angles(long salt, int step, double[] out) {
        int hash = Noise.hash(salt);
        double base = (double)360.0f * Noise.sample(0, 0, hash, 0);
        // The sign is drawn once per salt and scaled by step, so step 0 adds no turn and each
        // further step rotates both bearings another 90 degrees.
        double turn = (Noise.sample(0, 0, hash, 1) < 0.5 ? -QUARTER_TURN : QUARTER_TURN) * (double)step;
        // Uses step + 1 as a sample coordinate so each step gets its own offset; a sample in 0..1
        // yields -10 to +10 degrees.
        double spread = (Noise.sample(step + 1, 0, hash, 2) - 0.5) * (double)2.0f * SPREAD;
        // With base 30, a turn sample of 0.7 and step 2, turn is +180 and this slot takes the
        // wrapped value of 210.
        out[0] = Curve.wrapDegrees(base + turn);
        // In that example a spread sample of 0.75 adds 5, so this slot wraps 30 + 180 + 180 + 5 =
        // 395.
        out[1] = Curve.wrapDegrees(base + turn + (double)180.0f + spread);
        return out;
    }

    /**
     * Adds the layout twice, on the primary and then the secondary track; delays and sizes are
     * read at the same index as bursts, so they must be at least as long.
     */
    private static void addRing(PatternBuilder.Sequence cfg, int[] bursts, int[] delays, final float[] sizes, final int phaseDelay, final float end) {
        for (int phase = 0; phase < 2; ++phase) {
            if (phase == 0) {
                cfg.primary();
            } else {
                cfg.secondary();
            }
            for (int burst = 0; burst < bursts.length; ++burst) {
                // The loop variable changes each pass, so it is copied into an effectively final
                // local the lambdas can capture.
                final int step = burst;
                // Each call of this lambda builds a fresh wedge from the given context's tick.
                cfg.ring(bursts[burst], delays[burst], ctx -> createWedge(ctx, step), sizes[burst], (double)0.0f, 0);
                cfg.each(bursts[burst], ctx -> applyArea(ctx, step));
            }
            cfg.ring(phaseDelay, 8, new Curve.Delay(0, 12.0), end, (double)0.0f, 0);
            // Both phases of both stages end with applyCenter.
            cfg.each(phaseDelay, IIII::applyCenter);
        }
    }

    /**
     * The salt is the tick times one linked long plus another, so equal ticks give equal bearings.
     */
    private static Curve createWedge(PatternBuilder.Context ctx, int step) {
        double[] angles = angles(ctx.getTick() * constantLong8() + constantLong9(), step, new double[2]);
        double radius = radiusFor(step);
        return new Curve.Arm(0, radius, (double)0.0f, radius, HEIGHT, THICKNESS, RANGE, angles, ANGLE);
    }

    /**
     * Falls back to the context origin when the array is null, empty or starts with null.
     */
    private static Vec3 targetPos(PatternBuilder.Context ctx) {
        Vec3[] targets = ctx.getPositions();
        return targets != null && targets.length > 0 && targets[0] != null ? targets[0] : ctx.getOrigin();
    }

    /**
     * Cracks only the blocks whose bearing from the center lies near one of the step's two
     * bearings.
     */
    private static void applyArea(PatternBuilder.Context ctx, int step) {
        Vec3 center = targetPos(ctx);
        double radius = radiusFor(step);
        double[] angles = angles(ctx.getTick() * constantLong10() + constantLong11(), step, new double[2]);
        // Adds the angle that one unit of arc covers at this radius: 1/12 rad is about 4.8
        // degrees, giving about 20.8, while 1/4 rad adds about 14.3, giving about 30.4.
        double angle = ANGLE + Math.toDegrees(UNIT / radius);
        Effects.crack(ctx.getLevel(), center, radius, HALF_ARC, 2, (x, z) -> {
            // Measures from the block center, hence the + 0.5, and ignores height since y is zero.
            double target = Curve.bearing(new Vec3((double)x + 0.5 - center.x, 0.0, (double)z + 0.5 - center.z), ctx);

            for (double facing : angles) {
                // A block passes once either bearing is within tolerance; false is returned only
                // when both miss.
                if (Math.abs(Curve.wrapDegrees(target - facing)) <= angle) {
                    return true;
                }
            }

            return false;
        });
    }

    private static void applyCenter(PatternBuilder.Context ctx) {
        // Uses the crack form with a null filter at radius 12, unlike the arc-and-predicate call
        // in applyArea.
        Effects.crack(ctx.getLevel(), targetPos(ctx), 12.0, null);
    }

    // Decodes an encoded constant; the key mixes the caller class name with the constant's name.
    private static Object gN(MethodHandles.Lookup l, String n, Class<?> t, String e) {
        // Since + binds tighter than ^, the key is (class hash * 31 + name hash) XOR the constant,
        // with int overflow wrapping.
        int k = l.lookupClass().getName().hashCode() * 31 + n.hashCode() ^ 0x316296d6;
        char[] c = e.toCharArray();

        // The key steps through a linear congruential sequence before each character; storing into
        // a char keeps the low 16 bits of k >>> 16, so repeating the steps restores the input.
        for(int i = 0; i < c.length; ++i) {
            k = k * 1103515245 + 12345;
            c[i] ^= k >>> 16;
        }

        if (t == Long.TYPE) {
            // c[0] fills bits 48 to 63 and c[3] bits 0 to 15; chars are unsigned, so no sign
            // extension occurs.
            return ((long)c[0] << 48) | ((long)c[1] << 32) | ((long)c[2] << 16) | (long)c[3];
        } else {
            // An int packs c[0] above c[1]; any other type yields the decoded text as an interned
            // String.
            return t == Integer.TYPE ? (c[0] << 16) | c[1] : (new String(c)).intern();
        }
    }

    private static String constantString0() {
        // Slot 0 backs NAME; whatever keep stores first, value or error, is what every later
        // caller sees.
        IIII.Linkage linked = IIII.Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(0, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                // The cached error is rethrown by get on later calls instead of linking again.
                linked = IIII.Linkage.keep(0, null, error);
            }
        }

        return (String)linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that every constant accessor passes to
        // Linkage.constant.
        IIII.Linkage linked = IIII.Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(1, MethodHandles.lookup().findStatic(IIII.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are checked, so they become the matching LinkageError before
                // caching.
                linked = IIII.Linkage.keep(1, null, IIII.Linkage.failure(error));
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(1, null, error);
            }
        }

        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static int constantInt1() {
        // Slots 2 to 4 back the three ints; the cast unboxes the stored value.
        IIII.Linkage linked = IIII.Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(2, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Integer.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(2, null, error);
            }
        }

        return (int)linked.get();
    }

    private static int constantInt2() {
        IIII.Linkage linked = IIII.Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(3, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Integer.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(3, null, error);
            }
        }

        return (int)linked.get();
    }

    private static int constantInt3() {
        IIII.Linkage linked = IIII.Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(4, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Integer.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(4, null, error);
            }
        }

        return (int)linked.get();
    }

    private static String constantString4() {
        // Slots 5 to 8 hold the strings passed to material, tint and start.
        IIII.Linkage linked = IIII.Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(5, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(5, null, error);
            }
        }

        return (String)linked.get();
    }

    private static String constantString5() {
        IIII.Linkage linked = IIII.Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(6, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(6, null, error);
            }
        }

        return (String)linked.get();
    }

    private static String constantString6() {
        IIII.Linkage linked = IIII.Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(7, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(7, null, error);
            }
        }

        return (String)linked.get();
    }

    private static String constantString7() {
        IIII.Linkage linked = IIII.Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(8, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(8, null, error);
            }
        }

        return (String)linked.get();
    }

    private static long constantLong8() {
        // Slots 9 to 12 hold the longs that turn a tick into a salt for angles.
        IIII.Linkage linked = IIII.Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(9, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(9, null, error);
            }
        }

        return (long)linked.get();
    }

    private static long constantLong9() {
        IIII.Linkage linked = IIII.Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(10, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(10, null, error);
            }
        }

        return (long)linked.get();
    }

    private static long constantLong10() {
        IIII.Linkage linked = IIII.Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(11, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(11, null, error);
            }
        }

        return (long)linked.get();
    }

    private static long constantLong11() {
        IIII.Linkage linked = IIII.Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = IIII.Linkage.keep(12, IIII.Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            } catch (LinkageError error) {
                linked = IIII.Linkage.keep(12, null, error);
            }
        }

        return (long)linked.get();
    }

    // Per-slot cache of lazily linked constants and the error raised while linking them.
    private static final class Linkage {
        /**
         * One slot per accessor index 0 through 12; each starts null and is set at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // Only an empty slot accepts a new entry, so under a race the first writer wins and
            // every caller reads back that stored entry.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Accepts only a CallSite whose target type equals arguments[2], so arguments need at
         * least three entries.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return result;
                }
            } catch (Error exception) {
                throw exception;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    // The identity handle adapts the result to the requested type, so a mismatch
                    // becomes a ClassCastException that is wrapped below.
                    return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error exception) {
                throw exception;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Reuses a LinkageError cause, otherwise starts from IncompatibleClassChangeError and
         * swaps in the access, method or field error; those exception types are disjoint, so one
         * swap at most applies.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            LinkageError failure;
            if (exception.getCause() instanceof LinkageError) {
                failure = (LinkageError)exception.getCause();
            } else {
                failure = new IncompatibleClassChangeError(exception.getMessage());
                if (exception instanceof IllegalAccessException) {
                    failure = new IllegalAccessError(exception.getMessage());
                }

                if (exception instanceof NoSuchMethodException) {
                    failure = new NoSuchMethodError(exception.getMessage());
                }

                if (exception instanceof NoSuchFieldException) {
                    failure = new NoSuchFieldError(exception.getMessage());
                }

                // The cause is the exception's own cause when present, else the exception itself.
                failure.initCause(exception.getCause() == null ? exception : exception.getCause());
            }

            return failure;
        }

        /**
         * The erased cast throws any Throwable without declaring it; the return type lets callers
         * write throw pass(e).
         */
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T)exception;
        }
    }
}
