/*
 * Builds one boss area attack and the ring geometry it uses, and loads its string and int
 * constants lazily through a shared slot cache. attack starts a PatternBuilder sequence, adds the
 * same four rings in a primary and then a secondary pass, and hands the built pattern to the
 * BossAttack. ringOf derives each ring's arms from radiusFor, countFor, stepFor and angleOf. Each
 * load method decodes its value once through the bootstrap handle and keeps either the value or
 * the failure in Linkage.cells.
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
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;
import cyou.rimuru.mrityu.mc1211.boss.attack.Transform;
import net.minecraft.world.phys.Vec3;

public final class II1I {

    /**
     * These four constants are loaded during class initialization, so a LinkageError from their
     * loaders surfaces when the class is first initialized.
     */
    public static final String TITLE     = loadString0();
    public static final int    VARIANT   = loadInt1();
    public static final int    PHASE     = loadInt2();
    /**
     * Half the radial thickness of each arm: ringOf gives every arm the band from radius - 1.2 to
     * radius + 1.2.
     */
    public static final double HALF_WIDTH = 1.2D;
    /**
     * Second argument of the Curve.Delay that forms the fourth ring of each pass.
     */
    public static final double SPREAD    = 2.5D;
    public static final int    DURATION  = loadInt3();

    private static final double RING_SIZE   = 4.0D;
    private static final double RING_RADIUS = 12.0D;
    /**
     * Start offsets of the four rings per pass, paired by index with SIZES; entries 0 to 2 go to
     * ringOf rings and entry 3 to the delayed ring.
     */
    private static final int[]  OFFSETS     = { 0, 10, 20, 30 };
    private static final float[] SIZES      = { 4.0F, 4.0F, 4.0F, 5.0F };

    private II1I() {}

    public static void attack(BossAttack sequencer) {
        PatternBuilder.Sequence builder = PatternBuilder.start(PatternBuilder.Kind.AREA, 15, loadString4())
            .tint(loadString5(), loadString6())
            .material(loadString3())
            .count(40)
            .duration(72)
            .offset(Transform.of(-24, 0.0F));

        // Each cycle first calls primary() or secondary() and then adds the same four rings.
        for (int cycle = 0; cycle < 2; cycle++) {
            if (cycle == 0) {
                builder.primary();
            } else {
                builder.secondary();
            }
            for (int index = 0; index < 3; index++) {
                builder.ring(OFFSETS[index], 8, ringOf(index), SIZES[index], 0.0D, 0);
            }
            builder.ring(OFFSETS[3], 8, new Curve.Delay(0, SPREAD), SIZES[3], 0.0D, 0);
        }

        // sync, pivot(4) and mirror are applied only after both passes are filled, and only the
        // built pattern reaches the sequencer.
        sequencer.addPattern(builder.sync().pivot(4).mirror().build());
    }

    /**
     * Ring 0 is outermost at 15, ring 1 is at 10, and every index of 2 or more is at 5; negative
     * indexes count as ring 0.
     */
    public static double radiusFor(int index) {
        return index <= 0 ? 15.0D : index == 1 ? 10.0D : 5.0D;
    }

    public static int countFor(int index) {
        return index <= 0 ? 24 : index == 1 ? 16 : 8;
    }

    /**
     * Angle between neighbouring arms: 15, 22.5 and 45 degrees for rings 0, 1 and 2; countFor
     * never returns zero, so this cannot divide by zero.
     */
    public static double stepFor(int index) {
        return 360.0D / countFor(index);
    }

    /**
     * A third of the arm step, giving 5, 7.5 or 15 degrees, passed to each arm right after its
     * start angle.
     */
    public static double innerStepFor(int index) {
        return stepFor(index) / 3.0D;
    }

    /**
     * Start angle of an arm is the ring offset plus arm times the step, passed through
     * Curve.wrapDegrees; ring 0 arm 1 gives 18.75 + 15 = 33.75 before wrapping.
     */
    public static double angleOf(int index, int arm) {
        return Curve.wrapDegrees(offsetFor(index) + arm * stepFor(index));
    }

    /**
     * Sums half steps of rings from 1 down to the index: index 0 gives 11.25 + 7.5 = 18.75, index
     * 1 gives 11.25, and index 2 or more gives 0 because the loop never runs; negative indexes act
     * like 0.
     */
    private static double offsetFor(int index) {
        double total = 0.0D;
        for (int count = 1; count >= Math.max(index, 0); count--) {
            total += stepFor(count) * 0.5D;
        }
        return total;
    }

    /**
     * Builds one arm per countFor(index), all centred at Vec3.ZERO, and groups them; ring 0 gives
     * 24 arms in the band 13.8 to 16.2.
     */
    private static Curve ringOf(int index) {
        int arms = countFor(index);
        double radius = radiusFor(index);
        Curve[] parts = new Curve[arms];
        for (int arm = 0; arm < arms; arm++) {
            parts[arm] = new Curve.IIII(
                Vec3.ZERO,
                radius - HALF_WIDTH,
                radius + HALF_WIDTH,
                angleOf(index, arm),
                innerStepFor(index),
                RING_SIZE,
                RING_RADIUS,
                0
            );
        }
        return new Curve.Group(parts);
    }

    // Bootstrap that decodes an encrypted constant into a long, an int or a String.
    private static Object decode(
            MethodHandles.Lookup lookup, String name, Class<?> type, String text) {
        // The key mixes the lookup class name with the constant's name, so the same text decodes
        // differently per name; the arithmetic wraps on int overflow.
        int key = (lookup.lookupClass().getName().hashCode() * 31 + name.hashCode()) ^ 0x12057c56;
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) {
            // One linear congruential step per char; the top 16 bits of the key form the XOR mask,
            // and the compound assignment keeps only 16 bits in the char.
            key = key * 1103515245 + 12345;
            out[i] ^= key >>> 16;
        }
        // A long needs at least four chars and an int two, packed high to low; shorter text throws
        // ArrayIndexOutOfBoundsException.
        if (type == long.class) {
            return (long) out[0] << 48 | (long) out[1] << 32 | (long) out[2] << 16 | out[3];
        }
        if (type == int.class) {
            return out[0] << 16 | out[1];
        }
        // Interning makes equal decoded strings share one instance.
        return new String(out).intern();
    }

    /**
     * Slot 0 caches the value or its LinkageError, so later calls return the same value or rethrow
     * the same error without decoding again.
     */
    private static String loadString0() {
        Linkage cached = Linkage.cells.get(0);
        if (cached == null) {
            try {
                cached = Linkage.keep(0, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(0, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Slot 1 holds the handle that every loader uses; a reflective lookup failure is turned into a
     * LinkageError by Linkage.failure and kept, so each loader then fails the same way.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        if (cached == null) {
            try {
                cached = Linkage.keep(1, MethodHandles.lookup().findStatic(
                    II1I.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cached = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                cached = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) cached.get();
    }

    /**
     * Lookup, name, target type and text, returning Object, the same shape as decode's parameters.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] {
            MethodHandles.Lookup.class, String.class, Class.class, String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Same pattern as loadString0 on slot 2, unboxing the Integer that Linkage.constant returns.
     */
    private static int loadInt1() {
        Linkage cached = Linkage.cells.get(2);
        if (cached == null) {
            try {
                cached = Linkage.keep(2, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(2, null, error);
            }
        }
        return ((Integer) cached.get()).intValue();
    }

    private static int loadInt2() {
        Linkage cached = Linkage.cells.get(3);
        if (cached == null) {
            try {
                cached = Linkage.keep(3, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(3, null, error);
            }
        }
        return ((Integer) cached.get()).intValue();
    }

    private static int loadInt3() {
        Linkage cached = Linkage.cells.get(4);
        if (cached == null) {
            try {
                cached = Linkage.keep(4, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(4, null, error);
            }
        }
        return ((Integer) cached.get()).intValue();
    }

    private static String loadString3() {
        Linkage cached = Linkage.cells.get(5);
        if (cached == null) {
            try {
                cached = Linkage.keep(5, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(5, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String loadString5() {
        Linkage cached = Linkage.cells.get(6);
        if (cached == null) {
            try {
                cached = Linkage.keep(6, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(6, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String loadString6() {
        Linkage cached = Linkage.cells.get(7);
        if (cached == null) {
            try {
                cached = Linkage.keep(7, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(7, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String loadString4() {
        Linkage cached = Linkage.cells.get(8);
        if (cached == null) {
            try {
                cached = Linkage.keep(8, Linkage.constant(bootstrapHandle(),
                    MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                cached = Linkage.keep(8, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * One cached result per slot, holding either a value or a LinkageError and never replaced once
     * set.
     */
    private static final class Linkage {

        /**
         * Nine slots: 1 for the bootstrap handle, 0 and 2 to 8 for constants.
         */
        static final AtomicReferenceArray<Linkage> cells =
            new AtomicReferenceArray<Linkage>(9);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet admits only the first result into an empty slot; a thread that loses
            // the race returns the winner's entry and drops its own.
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The bootstrap must return a CallSite whose target type equals arguments[2]; Errors pass
         * through unchanged and other throwables become BootstrapMethodError.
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

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first; its result goes
         * through an identity handle of type arguments[2], which casts or unboxes it to that type
         * before it is returned as Object.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the matching Error subtype is chosen,
         * with IncompatibleClassChangeError as the fallback, and the original cause or the
         * exception itself is chained.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
