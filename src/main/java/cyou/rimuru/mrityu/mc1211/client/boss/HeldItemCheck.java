/*
 * Tests whether the local player's main-hand item has a registry key with one namespace and either
 * of two paths. The three strings come from helpers that resolve each value once through a shared
 * bootstrap method handle and cache the result, or its LinkageError, in an atomic array cell.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Checks whether the main-hand item is one of two item ids in one namespace. */
final class HeldItemCheck {

    private HeldItemCheck() {
    }

    /**
     * Compares the item's registry key with the three resolved strings.
     */
    static boolean holdsTargetItem(LocalPlayer player) {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem());
        // && and || short-circuit: the path strings are resolved only when the namespace matches,
        // and the second path only when the first does not.
        return stringConstant0().equals(key.getNamespace()) && (stringConstant1().equals(
                key.getPath()) || stringConstant2().equals(key.getPath()));
    }

    /**
     * XORs each char of the encoded string with a key stream, then returns a long, an int or an
     * interned string depending on the requested type.
     */
    private static Object decode(MethodHandles.Lookup __l, String __s, Class<?> __t, String __e) {
        // The seed combines the lookup class name, the name argument and a class-specific
        // constant, so identical input decodes differently elsewhere.
        int __k = (__l.lookupClass().getName().hashCode() * 31 + __s.hashCode()) ^ 0x9E663F6;
        char[] __c = __e.toCharArray();
        for (int __i = 0; __i < __c.length; __i++) {
            // A linear congruential step; the top 16 bits of the key are XORed into the current
            // char.
            __k = __k * 1103515245 + 12345;
            __c[__i] ^= __k >>> 16;
        }
        // A long packs four chars at 16 bits each and an int packs two, so the input must be at
        // least that long.
        if (__t == long.class) {
            long __r = __c[0];
            __r = (__r << 16) | __c[1];
            __r = (__r << 16) | __c[2];
            return (__r << 16) | __c[3];
        }
        if (__t == int.class) {
            return (__c[0] << 16) | __c[1];
        }
        return new String(__c).intern();
    }

    /**
     * Returns the cached cell 0 value if present; otherwise it resolves the value, stores it, and
     * also stores a failure so that later calls rethrow it.
     */
    private static String stringConstant0() {
        Linkage __linked = Linkage.cells.get(0);
        if (__linked != null) {
            return (String) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    0,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(0, null, __failure);
        }
        return (String) __linked.get();
    }

    /**
     * Cell 1 caches the shared bootstrap handle; a reflective failure is converted to a
     * LinkageError first.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage __linked = Linkage.cells.get(1);
        if (__linked != null) {
            return (MethodHandle) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                            HeldItemCheck.class, "", bootstrapType()),
                    null);
        } catch (ReflectiveOperationException __failure) {
            __linked = Linkage.keep(1, null, Linkage.failure(__failure));
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(1, null, __failure);
        }
        return (MethodHandle) __linked.get();
    }

    private static MethodType bootstrapType() {
        // The signature (Lookup, String, Class, String) returning Object matches decode.
        Class<?>[] joi = new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, joi);
    }

    /**
     * Follows the same pattern as stringConstant0, using cell 2.
     */
    private static String stringConstant1() {
        Linkage __linked = Linkage.cells.get(2);
        if (__linked != null) {
            return (String) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    2,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(2, null, __failure);
        }
        return (String) __linked.get();
    }

    /**
     * Follows the same pattern, using cell 3.
     */
    private static String stringConstant2() {
        Linkage __linked = Linkage.cells.get(3);
        if (__linked != null) {
            return (String) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    3,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(3, null, __failure);
        }
        return (String) __linked.get();
    }

    /**
     * Holds a resolved value or the error that resolution raised; cells has 4 slots, for indices 0
     * to 3.
     */
    private static final class Linkage {

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);

        final Object value;

        final LinkageError error;

        Linkage(Object o, LinkageError e) {
            value = o;
            error = e;
        }

        /**
         * compareAndSet fills only an empty slot, so concurrent callers all get the first stored
         * result.
         */
        static Linkage keep(int i, Object o, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage(o, e));
            return cells.get(i);
        }

        /**
         * A cached error is thrown again on every call; resolution is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The unchecked generic cast lets any throwable escape without a throws clause.
         */
        static <T extends Throwable> RuntimeException pass(Throwable __t) throws T {
            throw (T) __t;
        }

        /**
         * The bootstrap must return a CallSite whose target type equals the third argument;
         * non-Error throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle __h, Object... __a) {
            try {
                Object __o = __h.invokeWithArguments(__a);
                if (!(__o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) __o).getTarget().type().equals(__a[2])) {
                    throw new WrongMethodTypeException();
                }
                return __o;
            } catch (Error __e) {
                throw __e;
            } catch (Throwable __t) {
                throw new BootstrapMethodError(__t);
            }
        }

        /**
         * Requires a Lookup as the first of at least two parameters; identity of the requested
         * type unboxes or casts the result, so a mismatched result becomes a BootstrapMethodError.
         */
        static Object constant(MethodHandle __h, Object... __a) {
            try {
                if (__h.type().parameterCount() < 2
                        || __h.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) __a[2])
                        .invoke(__h.invokeWithArguments(__a));
            } catch (Error __e) {
                throw __e;
            } catch (Throwable __t) {
                throw new BootstrapMethodError(__t);
            }
        }

        /**
         * Reuses a LinkageError cause if there is one; otherwise it maps access, method and field
         * lookup failures to matching Errors and everything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException __e) {
            if (__e.getCause() instanceof LinkageError) {
                return (LinkageError) __e.getCause();
            }
            LinkageError __f = new IncompatibleClassChangeError(__e.getMessage());
            if (__e instanceof IllegalAccessException) {
                __f = new IllegalAccessError(__e.getMessage());
            }
            if (__e instanceof NoSuchMethodException) {
                __f = new NoSuchMethodError(__e.getMessage());
            }
            if (__e instanceof NoSuchFieldException) {
                __f = new NoSuchFieldError(__e.getMessage());
            }
            __f.initCause(__e.getCause() != null ? __e.getCause() : __e);
            return __f;
        }
    }
}
