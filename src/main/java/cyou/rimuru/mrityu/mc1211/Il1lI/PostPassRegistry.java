/*
 * Keeps per-frame post-processing pass lists in static state shared by all callers. `update`
 * empties both lists and the related frame state through `clear`. When the arena state is held or
 * the HUD mode is active, it then requests the terrain height texture at the camera and runs
 * `AttackVisuals.draw()`. `register` and `registerAll` filter each program by prefix and append it
 * to the main or overlay list. `hasPasses` and the package-level getters let rendering code read
 * the result. Text constants are linked lazily and cached in `Linkage` cells, and a failed link
 * keeps failing.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.MrityuDemo;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.Uniforms;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

/**
 * Collects {@link PostPass} declarations into a main list and an overlay list.
 *
 * A pass whose program does not start with one of the accepted prefixes is skipped, and each such
 * program is logged once.
 */
public final class PostPassRegistry {
    /**
     * Only static members are used, so no instance is ever made.
     */
    private PostPassRegistry() {
    }

    /**
     * Main list, handed out directly by `passes()`, so readers see the live list and every later
     * change to it.
     */
    private static final List<PostPass> passes = new ArrayList<>();
    private static final List<PostPass> overlayPasses = new ArrayList<>();

    /** Program ids already warned about. */
    private static final Set<String> warned = new HashSet<>();

    /**
     * Delegates with `overlay` false, so the pass lands in the main list.
     */
    public static void register(String program, Consumer<Uniforms> setup) {
        register(program, false, setup);
    }

    /**
     * A null program is rejected like an unprefixed one and reported once through `warnUnknown`.
     */
    public static void register(String program, boolean overlay, Consumer<Uniforms> setup) {
        // The three accepted prefixes are linked constants; the first call resolves and caches
        // each one.
        if (program == null || !(program.startsWith(constant0()) || program.startsWith(constant1()) || program.startsWith(constant2()))) {
            warnUnknown(program, constant3());
            return;
        }
        (overlay ? overlayPasses : passes).add(new PostPass(program, setup));
    }

    /**
     * Each declared pass goes through the same prefix filter, so rejected ones are dropped;
     * accepted ones keep their order, and repeats are added again because neither list checks for
     * duplicates.
     */
    public static void registerAll(List<PostPass> declared, boolean overlay) {
        for (PostPass pass : declared) {
            register(pass.program(), overlay, pass.setup());
        }
    }

    /** Logs a warning for {@code program} once; later calls for the same program are silent. */
    public static void warnUnknown(String program, String reason) {
        // `String.valueOf` maps null to "null", so repeated null programs warn only once;
        // `clear()` does not reset this set.
        if (warned.add(String.valueOf(program))) {
            // The logger is given `constant4()` as its message, with `program` and `reason` as its
            // two arguments.
            MrityuDemo.LOGGER.warn(constant4(), program, reason);
        }
    }

    /** Clears the registered passes and collects them again when a source is active. */
    public static void update() {
        // Clearing comes first, so when neither source is active the frame ends with both lists
        // empty.
        clear();
        if (VoidArenaState.isHeld() || cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode.isActive()) {
            // The texture is requested at the current camera before `AttackVisuals.draw()` runs.
            TerrainHeightTexture.request(ClientEffectHub.getCameraPosition());
            AttackVisuals.draw();
        }
    }

    /**
     * Besides both lists, this ends the `AttackStrength` frame and empties `QuadBatch`, so all of
     * them reset together.
     */
    static void clear() {
        passes.clear();
        overlayPasses.clear();
        AttackStrength.endFrame();
        QuadBatch.clear();
    }

    public static boolean hasPasses() {
        // True if either list has entries or `QuadBatch` reports something visible.
        return !passes.isEmpty() || !overlayPasses.isEmpty() || QuadBatch.hasVisible();
    }

    static List<PostPass> passes() {
        return passes;
    }

    static List<PostPass> overlayPasses() {
        return overlayPasses;
    }

    /** Bootstrap that decodes the constants below; looked up reflectively by name. */
    private static Object KHx(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
        // The seed mixes the caller class name hash with the member name hash. Each character is
        // then XORed with the high 16 bits of a seed advanced by one multiply-add step per
        // character, so the same input decodes differently for another class or name.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xe4967a33;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            seed = seed * 1103515245 + 12345;
            chars[index] ^= seed >>> 16;
        }
        // For `long`, the first four characters are packed with `chars[0]` highest; for `int`, two
        // are packed, so chars {1, 2} give 1 << 16 | 2 = 65538.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        // Any other requested type yields an interned string of all decoded characters.
        return new String(chars).intern();
    }

    private static String constant0() {
        // Each constant has its own cell: this one uses cell 0, and the bootstrap handle uses cell
        // 1.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // If linking throws, the error is stored in the cell instead, and `get()` rethrows
                // it on this and every later call.
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of this class with the signature from
                // `bootstrapType()`; reflective exceptions are turned into linkage errors by
                // `failure`.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PostPassRegistry.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches `KHx`'s parameter list: lookup, name, requested type and encoded text, returning
     * `Object`.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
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

    private static String constant2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant3() {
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

    private static String constant4() {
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

    /** Lazily linked values, one cell each; a failed link is kept and rethrown on every read. */
    private static final class Linkage {
        /**
         * Six cells: index 1 holds the bootstrap handle and 0, 2, 3, 4 and 5 hold the linked
         * strings.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // `compareAndSet` lets only the first stored result win, so racing threads all return
            // the same `Linkage`, even if their own attempts differed.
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
                // The bootstrap must take a `Lookup` first and at least two parameters. Its result
                // passes through an identity handle of the requested type, so a wrongly typed
                // result throws and is wrapped in `BootstrapMethodError`.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != token) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a `LinkageError` is reused. Otherwise the matching error is
            // built: `NoSuchMethodException` becomes `NoSuchMethodError`, with any other exception
            // falling back to `IncompatibleClassChangeError`, and the cause is set.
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
