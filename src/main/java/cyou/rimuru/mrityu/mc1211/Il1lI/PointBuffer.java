package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.client.render.Uniforms;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import net.minecraft.world.phys.Vec3;

/**
 * Stages a header of scalars and a list of camera-relative points, then hands a copy to a
 * compositor as uniforms.
 *
 * Each point takes {@code stride} vec4 channels. Output batches are pooled and reused:
 * {@link #send} copies the staged data into a pooled batch rather than allocating one per call.
 */
public final class PointBuffer {
    /** Number of header floats, and of vec4 slots in the point data. */
    public static final int SLOT_COUNT = 16;

    private final int stride;
    private final float[] header = new float[SLOT_COUNT];
    private final float[] data;
    private int count;

    /** Batches reused across frames; the pool grows as needed within one frame. */
    private static final List<Batch> pool = new ArrayList<>();
    private static int poolIndex;
    private static long lastFrame = constant0();

    /** Allocates a buffer with three channels per point. */
    public PointBuffer() {
        this(3);
    }

    /** Allocates a buffer with {@code stride} vec4 channels per point, clamped to 1..16. */
    public PointBuffer(int stride) {
        this.stride = Math.max(1, Math.min(SLOT_COUNT, stride));
        this.data = new float[SLOT_COUNT * 4];
    }

    public int capacity() {
        return SLOT_COUNT / stride;
    }

    public int size() {
        return count;
    }

    /** Clears points and scalars and seeds header slots 1 to 3, reusing the backing arrays. */
    public PointBuffer reset(ClientAttackRun attack, float progress) {
        count = 0;
        Arrays.fill(header, 0f);
        Arrays.fill(data, 0f);
        header[1] = attack.do__10() / 20.0F;
        header[2] = attack.if__5(0);
        header[3] = progress;
        return this;
    }

    /**
     * Appends a point at {@code position}, stored relative to the camera, with {@code amplitude}.
     * With more than one channel per point, the second channel holds {@code u / 20},
     * {@code v / 20}, {@code w} and {@code b}. Returns the point index, or -1 when the buffer is
     * full.
     */
    public int add(Vec3 position, float amplitude, float u, float v, float w, float b) {
        if (count >= capacity()) return -1;
        int index = count++;
        header[0] = count;
        Vec3 camera = ClientEffectHub.getCameraPosition();
        int base = index * stride * 4;
        data[base] = (float) (position.x - camera.x);
        data[base + 1] = (float) (position.y - camera.y);
        data[base + 2] = (float) (position.z - camera.z);
        data[base + 3] = amplitude;
        if (stride > 1) {
            data[base + 4] = u / 20.0F;
            data[base + 5] = v / 20.0F;
            data[base + 6] = w;
            data[base + 7] = b;
        }
        return index;
    }

    /** Writes channel {@code c} of point {@code i} directly. Out-of-range indices are ignored. */
    public void set(int i, int c, float x, float y, float z, float w) {
        if (i < 0 || i >= count || c < 0 || c >= stride) return;
        int base = (i * stride + c) * 4;
        data[base] = x;
        data[base + 1] = y;
        data[base + 2] = z;
        data[base + 3] = w;
    }

    /** Rewrites channel {@code c} of point {@code i} with {@code point} taken relative to the camera. */
    public void setAt(int i, int c, Vec3 point, float amplitude) {
        Vec3 camera = ClientEffectHub.getCameraPosition();
        set(i, c, (float) (point.x - camera.x), (float) (point.y - camera.y), (float) (point.z - camera.z), amplitude);
    }

    /** Writes header vec4 {@code i} (1 to 3); other indices are ignored. */
    public void setHeader(int i, float x, float y, float z, float w) {
        if (i < 1 || i > 3) return;
        int base = i * 4;
        header[base] = x;
        header[base + 1] = y;
        header[base + 2] = z;
        header[base + 3] = w;
    }

    /** Same as the five-argument form with {@code compositorFlag} false. */
    public void send(AttackDrawContext compositor, String uniform, cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.III1_2 attack, boolean attackFlag) {
        send(compositor, uniform, attack, attackFlag, false);
    }

    /**
     * Copies the staged header and points into a pooled batch and hands it to {@code compositor}
     * under {@code uniform}.
     */
    public void send(AttackDrawContext compositor, String uniform, cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.III1_2 attack, boolean attackFlag, boolean compositorFlag) {
        Batch batch = acquire();
        System.arraycopy(header, 0, batch.header, 0, header.length);
        System.arraycopy(data, 0, batch.data, 0, data.length);
        batch.scalar = AttackStrength.secondsSinceFresh(attack, attackFlag);
        compositor.do__8(uniform, compositorFlag, batch);
    }

    /** The low 16 bits of {@code value} as a float. */
    public static float lowBits(int value) {
        return value & 0xFFFF;
    }

    /** The high 16 bits of {@code value} as a float. */
    public static float highBits(int value) {
        return value >>> 16;
    }

    private static Batch acquire() {
        long frameIndex = AttackStrength.frameIndex();
        if (frameIndex != lastFrame) {
            lastFrame = frameIndex;
            poolIndex = 0;
        }
        if (poolIndex == pool.size()) {
            pool.add(new Batch());
        }
        return pool.get(poolIndex++);
    }

    /** Bootstrap that decodes the constants below; looked up reflectively by name. */
    private static Object kO(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x59d6c4b8;
        char[] chars = encoded.toCharArray();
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

    private static long constant0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (long) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PointBuffer.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /** One reused hand-off view: the staged data plus the scalar computed at send time. */
    private static final class Batch implements Consumer<Uniforms> {
        final float[] header = new float[SLOT_COUNT];
        final float[] data = new float[SLOT_COUNT * 4];
        float scalar;

        @Override
        public void accept(Uniforms uniforms) {
            uniforms.f1(constant1(), scalar);
            uniforms.f4(constant2(), header[0], header[1], header[2], header[3]);
            uniforms.f4(constant3(), header[4], header[5], header[6], header[7]);
            uniforms.f4(constant4(), header[8], header[9], header[10], header[11]);
            uniforms.f4(constant5(), header[12], header[13], header[14], header[15]);
            uniforms.vec4s(constant6(), data);
        }

        /** Bootstrap that decodes the constants below; looked up reflectively by name. */
        private static Object sx(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
            int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x4115b5a0;
            char[] chars = encoded.toCharArray();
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

        private static String constant1() {
            Linkage linked = Linkage.cells.get(2);
            if (linked == null) {
                try {
                    linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(2, null, error);
                }
            }
            return (String) linked.get();
        }

        private static MethodHandle bootstrapHandle() {
            Linkage linked = Linkage.cells.get(3);
            if (linked == null) {
                try {
                    linked = Linkage.keep(3, MethodHandles.lookup().findStatic(Batch.class, "", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linked = Linkage.keep(3, null, Linkage.failure(e));
                } catch (LinkageError error) {
                    linked = Linkage.keep(3, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
            return MethodType.methodType(Object.class, parameters);
        }

        private static String constant2() {
            Linkage linked = Linkage.cells.get(4);
            if (linked == null) {
                try {
                    linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(4, null, error);
                }
            }
            return (String) linked.get();
        }

        private static String constant3() {
            Linkage linked = Linkage.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(5, null, error);
                }
            }
            return (String) linked.get();
        }

        private static String constant4() {
            Linkage linked = Linkage.cells.get(6);
            if (linked == null) {
                try {
                    linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(6, null, error);
                }
            }
            return (String) linked.get();
        }

        private static String constant5() {
            Linkage linked = Linkage.cells.get(7);
            if (linked == null) {
                try {
                    linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(7, null, error);
                }
            }
            return (String) linked.get();
        }

        private static String constant6() {
            Linkage linked = Linkage.cells.get(8);
            if (linked == null) {
                try {
                    linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
                } catch (LinkageError error) {
                    linked = Linkage.keep(8, null, error);
                }
            }
            return (String) linked.get();
        }
    }

    /** Lazily linked values, one cell each; a failed link is kept and rethrown on every read. */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite site)) throw new ClassCastException();
                if (!site.getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                Class<?> token = MethodHandles.Lookup.class;
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != token) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError failure) return failure;
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) failure = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) failure = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) failure = new NoSuchFieldError(e.getMessage());
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
