/*
 * Maps boss attack ids to visual handlers: register looks up an attack by name through
 * BossAttack.byName and stores the handler under that attack's id. Unknown names, and ids that
 * already have a handler, are logged as errors through TelegraphLog.LOG and ignored, so the first
 * handler registered for an id stays. The log messages are strings resolved lazily by
 * resolveString0 and resolveString1. These share one bootstrap handle and cache each result or
 * linkage failure in one atomic cell array, so a failed resolution rethrows on every later error
 * log.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class PacketRegistry {
    /**
     * Keyed by PatternBuilder id rather than by name, so two names that resolve to the same id
     * conflict.
     */
    final Map<Integer, AttackVisual> handlers = new HashMap<>();
    /**
     * Package-private, so instances are created only within this package.
     */
    PacketRegistry() {}
    public void register(String name, AttackVisual handler) {
        PatternBuilder spec = BossAttack.byName(name);
        if (spec == null) {
            TelegraphLog.LOG.error(resolveString0(), name);
            return;
        }
        // The check comes before put, so a duplicate never replaces the existing handler.
        if (handlers.containsKey(spec.id)) {
            TelegraphLog.LOG.error(resolveString1(), name);
            return;
        }
        handlers.put(spec.id, handler);
    }
    // Bootstrap that decodes an encoded constant for the given type.
    private static Object decode(java.lang.invoke.MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // XOR applies last, after class-name hash times 31 plus member-name hash, and the int
        // arithmetic wraps on overflow.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xba6957bf;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The multiplier and increment form a linear congruential step, and the upper 16 bits
            // of each new state mask one char.
            seed = seed * 1103515245 + 12345;
            chars[index] ^= seed >>> 16;
        }
        // Needs at least four decoded chars; they fill the long from the most significant 16 bits
        // down, each zero-extended.
        if (type == long.class) return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
        // For an int, chars 0x1234 and 0x5678 combine into 0x12345678.
        if (type == int.class) return (chars[0] << 16) | chars[1];
        return new String(chars).intern();
    }
    /**
     * Lazily fills cell 0 with the first message; the value or LinkageError stored there lasts for
     * the class's lifetime, so a failure is never retried.
     */
    private static String resolveString0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.constantValue(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }
    /**
     * Cell 1 holds the shared bootstrap handle; a ReflectiveOperationException from findStatic is
     * turned into a LinkageError through Linkage.failure, so both kinds of failure are cached
     * alike.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PacketRegistry.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType() {
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, Class.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }
    /**
     * Cell 2 holds the second message, resolved the same way as cell 0.
     */
    private static String resolveString1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.constantValue(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    // Caches lazily linked values; a stored linkage failure is rethrown on every access.
    private static final class Linkage {
        /**
         * Three cells: one each for resolveString0, bootstrapHandle and resolveString1.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * If another thread filled the cell first, the new Linkage is dropped and the stored one
         * is returned.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * Errors pass through unchanged; any other throwable, including the ClassCastException or
         * WrongMethodTypeException raised for a wrong result, ends up as a BootstrapMethodError.
         */
        static Object callSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        static Object constantValue(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects a bootstrap with fewer than two parameters or a non-Lookup first
                // parameter before invoking it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                // The identity handle for arguments[2] casts or unboxes the bootstrap's result
                // into the requested type.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        static LinkageError failure(ReflectiveOperationException thrown) {
            // When the reflective exception wraps a LinkageError, that error is reused directly;
            // otherwise the new error keeps the original cause, or the exception itself if it has
            // none.
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        /**
         * Relies on erasure: the cast to T is not checked at run time, so the given throwable
         * propagates unchanged and no value is ever returned.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
