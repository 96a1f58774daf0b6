/*
 * Defines a two-stage ring attack for a boss. install registers a pattern whose layers call
 * buildShape to draw circles and hitRing to act on the blocks inside them. Both callbacks derive a
 * seed from the current tick and pass it to fillRing, which turns the seed and stage into bolt
 * offsets around the boss, so offsets are recomputed on each call rather than stored. The
 * constant$ and handle$ methods supply strings and longs by decoding them through S, and each
 * result or linkage failure is cached in one Linkage$ cell. The static text field triggers the
 * first decode while the class initializes.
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

/**
 * A ring move: each volley lays a few circles at seeded angles and radii around the centre and hits
 * the blocks inside them.
 */
public final class RingAttack {

    /** Encoded constant, decoded when the class loads. */
    public static final String text = constant$0();

    /**
     * Fraction of one angular slot by which a bolt's angle may be shifted; with n = 5 a slot is 72
     * degrees, so a noise sample of 1.0 moves the bolt (1.0 - 0.5) * 0.3 * 72 = 10.8 degrees.
     */
    private static final double jitter = 0.3d;
    /**
     * Reach passed to Effects.crack around the boss when a burst lands.
     */
    private static final double maxRange = 64d;
    /**
     * Full turn in radians, used to turn noise samples and slot indices into angles.
     */
    private static final double tau = Math.PI * 2d;
    /** Inner and outer radius of the ring band, in blocks. */
    public static final double baseRadius = 8d;
    /**
     * Outer edge of the band; fillRing places a bolt at baseRadius + 6 * sample, so a sample of
     * 0.5 gives 11 blocks.
     */
    public static final double outerRadius = 14d;

    private RingAttack() {}

    /**
     * Install the move: a ring layer at stage 1, then one at stage 2.
     *
     * @param builder the pending spell
     */
    public static void install(final BossAttack builder) {
        // Stage 1 layer: the builder is configured with kind, tint, material, count 48 and
        // duration 72 before addRing appends the shapes and hits that use these settings.
        PatternBuilder.Sequence spell = PatternBuilder.start(PatternBuilder.Kind.RING, 10, constant$4()).tint(constant$2(), constant$3())
                .material(constant$1()).count(48).duration(72)
                .offset(Transform.of(-44, 0.0f));
        addRing(spell, 1);
        // repeat(2) starts the stage 2 layer, which gets its own count (44) but the same duration
        // and offset as stage 1.
        spell.repeat(2).count(44).duration(72).offset(Transform.of(-44, 0.0f));
        addRing(spell, 2);
        // The finished sequence is built and handed to the boss only after both layers have been
        // appended.
        builder.addPattern(spell.sync().pivot(3, 4).ground().track().reverse().mirror().build());
    }

    /** Bolts in a ring, fewer from stage 2. */
    public static int sideCount(final int stage) {
        // Stage 1 and lower give 5 bolts and stage 2 or higher gives 4; 5 is the most any caller's
        // 10-slot offset array can hold.
        return stage >= 2 ? 4 : 5;
    }

    /** Radius of each bolt circle, smaller from stage 2. */
    public static double spread(final int stage) {
        // Stage 1 circles have radius 3.0 and later stages 2.5; hitRing uses the same value, so
        // the drawn circles and the hit area stay the same size.
        return stage >= 2 ? 2.5d : 3.0d;
    }

    /**
     * Lay the bolts of one ring, evenly around a rotated ring. Deterministic in {@code seed}.
     *
     * @param seed ring seed
     * @param stage boss stage
     * @param offsets output; {@code [dx, dz]} pairs (block units from the ring centre)
     * @return the bolt count written
     */
    public static int fillRing(final long seed, final int stage, final double[] offsets) {
        // The count is capped by the array's pair capacity, so a short array gets fewer bolts
        // instead of an index error; a 10-element array allows 5.
        final int n = Math.min(sideCount(stage), offsets.length / 2);
        final int hash = Noise.hash(seed);
        // One noise sample, scaled to a full turn, rotates the whole ring so that different seeds
        // face different directions.
        final double rotation = Noise.sample(0, 0, hash, 5) * tau;
        for (int i = 0; i < n; i++) {
            // Bolt i sits in slot i of n equal slices, shifted by a centred sample times jitter,
            // and the ring rotation is added on top.
            double angle = rotation + (i + (Noise.sample(i, 1, hash, 6) - 0.5d) * jitter) * tau / n;
            // Radius uses sample channel 7 while the angle uses channel 6, so a bolt's distance
            // and angle vary separately.
            double radius = baseRadius + (outerRadius - baseRadius) * Noise.sample(i, 1, hash, 7);
            offsets[2 * i] = Math.cos(angle) * radius;
            offsets[2 * i + 1] = Math.sin(angle) * radius;
        }
        // Callers must read only the first 2 * n entries, because later entries keep whatever they
        // held before.
        return n;
    }

    /** Append both sides of a ring layer at the given stage. */
    private static void addRing(final PatternBuilder.Sequence b, final int stage) {
        // Each stage layer is added twice, once in primary mode and once in secondary mode, with
        // identical shape and hit callbacks.
        for (int side = 0; side < 2; side++) {
            if (side == 0) {
                b.primary();
            } else {
                b.secondary();
            }
            // stage is captured by the lambda, so the shape drawn later still uses the stage of
            // this layer.
            b.ring(0, 12, ctx -> buildShape(ctx, stage), 20f, 0.0d, 0);
            b.each(0, ctx -> hitRing(ctx, stage));
        }
    }

    /** The shape of one volley: a circle around each bolt offset. */
    private static Curve buildShape(final PatternBuilder.Context c, final int stage) {
        // Ten slots hold the five [dx, dz] pairs that sideCount can ask for.
        double[] offsets = new double[10];
        // The seed grows linearly with the tick, so each tick lays out a different but repeatable
        // ring.
        int n = fillRing(c.getTick() * constant$5() + constant$6(), stage, offsets);
        Vec3[] centres = new Vec3[n];
        for (int i = 0; i < n; i++) {
            // Offsets are relative to the ring centre with y = 0, so the circles lie flat at the
            // centre's height.
            centres[i] = new Vec3(offsets[2 * i], 0d, offsets[2 * i + 1]);
        }
        return new Curve.II1I(0, centres, spread(stage), false, 256.0d);
    }

    /** Burst: hit the blocks that lie inside any of the circles. */
    private static void hitRing(final PatternBuilder.Context c, final int stage) {
        Vec3[] d = c.getPositions();
        // A null or empty position array means there is no boss position, and the burst then does
        // nothing.
        Vec3 boss = d == null || d.length <= 0 ? null : d[0];
        if (boss == null) {
            return;
        }
        double[] offsets = new double[10];
        // The offsets are rebuilt from the tick rather than read from buildShape, since fillRing
        // returns the same result for the same seed and stage.
        int n = fillRing(c.getTick() * constant$7() + constant$8(), stage, offsets);
        double spread = spread(stage);
        // The predicate receives integer block coordinates, adds 0.5 to reach the block centre,
        // and accepts the block if that centre lies within spread of any bolt centre.
        Effects.crack(c.getLevel(), boss, maxRange, (wx, wz) -> {
            for (int i = 0; i < n; i++) {
                // Example: boss at x = 0, bolt dx = 10, block wx = 9 gives 9.5 - 10 = -0.5 along
                // x, well within a 3.0 radius if z matches too.
                if (Math.hypot(wx + 0.5d - boss.x - offsets[2 * i], wz + 0.5d - boss.z - offsets[2 * i + 1]) <= spread) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Decodes an encoded constant, keyed by the calling class and the constant's name. */
    private static Object S(MethodHandles.Lookup lookup, String name, Class type, String data) {
        // The key depends on the calling class name and the constant name, so the same data
        // decodes differently under another class or name; the addition is done before the XOR.
        int state = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x4c501e2;
        char[] chars = data.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character gets the next state of a multiply-add step, and its upper bits, cut
            // to 16 bits by the char store, are XORed into it.
            state = state * 1103515245 + 12345;
            chars[index] ^= state >>> 16;
        }
        if (type == long.class) {
            // Longs are packed big-endian from the first four decoded chars, 16 bits each.
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            // Ints are packed from the first two decoded chars.
            return chars[0] << 16 | chars[1];
        }
        // Any other type returns the decoded string, interned so equal constants share one
        // instance.
        return new String(chars).intern();
    }

    private static String constant$0() {
        // Cell 0 caches this value; the linkage work below runs only while the cell is empty.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                // A linkage failure is stored too, so every later call rethrows the same error
                // instead of retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle handle$0() {
        // Cell 1 holds the single decoding handle that every constant$ method shares.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(RingAttack.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted to the matching LinkageError before they are
                // cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // These parameters match the signature of S: lookup, name, requested type and encoded
        // data, returning Object.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static long constant$5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        // The boxed value is unboxed to long here; constant already converted it through identity
        // on long.class.
        return (long) linked.get();
    }

    private static long constant$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long constant$7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long constant$8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        return (long) linked.get();
    }

    /** Lazily linked values, one cell each; the first result (or linkage error) is kept. */
    private static final class Linkage$ {
        /**
         * Ten cells: 0 and 2 to 9 for the constant$ methods and 1 for handle$0.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(10);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first stored result when threads race, and every thread
            // then returns that same winner.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A stored error is thrown on each read, so a failed constant stays failed for the
                // life of the class.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The call site is accepted only if its target type equals the MethodType passed
                // as the third argument.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unchanged and any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take a Lookup first and at least two parameters, otherwise
                // linking fails at once.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity on the requested class casts or unboxes it
                // to that type, so a result of the wrong type fails during linking.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // If the reflective exception already wraps a LinkageError, that error is returned as
            // it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError, replaced below by the more specific
            // error for access, method and field failures.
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
            // The new error keeps the underlying cause, or the reflective exception itself when it
            // has none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked generic cast lets a checked throwable leave without a throws clause;
            // the declared return type is never reached.
            throw (T) thrown;
        }
    }

}
