/*
 * Builds three damage-type keys from names decoded under a decoded namespace, and turns those keys
 * into damage sources. Each field initializer calls its name method and then key(), which calls
 * namespace(). Every decoded string is cached in its own Linkage cell, and cell 1 holds the
 * bootstrap handle they all share. of() looks the key up in the level's damage-type registry and,
 * when the key is missing, reports it through TamperWatch and falls back to the generic kill type.
 * entitySource() has no fallback.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.boss.BossDamageSource;
import cyou.rimuru.mrityu.mc1211.boss.TamperWatch;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;

public final class l11lI {

    /**
     * Evaluation order for this field: keyNameOne resolves cell 0, which first fills cell 1 with
     * the bootstrap handle, and then key() resolves cell 4; later keys reuse cells 1 and 4.
     */
    public static final ResourceKey<DamageType> KEY_ONE =
            key(keyNameOne());

    public static final ResourceKey<DamageType> KEY_TWO =
            key(keyNameTwo());

    public static final ResourceKey<DamageType> KEY_THREE =
            key(keyNameThree());

    private l11lI() {
    }

    /**
     * namespace() is cached after its first call, so all three keys share one namespace string.
     */
    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath(namespace(), name));
    }

    /**
     * Always returns a BossDamageSource carrying the requested key and II1l source, even when the
     * stored holder is the fallback type.
     */
    public static DamageSource of(ServerLevel level, ResourceKey<DamageType> key,
                                  II1l source) {
        HolderLookup.RegistryLookup<DamageType> registry =
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
        // Empty when the level's damage-type registry has no entry for key.
        Optional<Holder.Reference<DamageType>> found = registry.get(key);
        if (found.isPresent()) {
            return new BossDamageSource(found.get(), key, source);
        }
        // Missing type is reported, then the built-in generic kill type is used instead.
        TamperWatch.trespass(prefix() + key.location() + suffix());
        // getOrThrow throws if even the generic kill type is absent; prefix() and suffix() are
        // decoded only on this path, so a decoding failure throws out of of() at this point.
        return new BossDamageSource(registry.getOrThrow(DamageTypes.GENERIC_KILL), key, source);
    }

    /**
     * Passes the same entity as both the direct and the causing entity, and throws on a missing
     * key instead of falling back as of() does.
     */
    public static DamageSource entitySource(ServerLevel level, ResourceKey<DamageType> key,
                                            Entity source) {
        return new DamageSource(level.registryAccess()
                .lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key), source, source);
    }

    // Bootstrap for the constant strings, resolved reflectively: a key built from the
    // caller class and name seeds an LCG whose output is XORed onto the characters.
    private static Object W(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // The constant differs from the other classes' copies, so the same encoded text decodes to
        // different characters in each class.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x447973f1;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            key = key * 1103515245 + 12345;
            // XOR undoes itself, so running the same key sequence over the output restores the
            // input characters.
            chars[index] ^= key >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    private static String keyNameOne() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of l11lI with W's signature; the lookup result is
                // cached in cell 1 for all six string methods.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(l11lI.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Parameter order must match W's, and the return type is Object because W may return a
        // String, Integer or Long.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String keyNameTwo() {
        // Same pattern as keyNameOne: the first call resolves and stores, and later calls reuse
        // the stored value or rethrow the stored error.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String keyNameThree() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String namespace() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String suffix() {
        // Filled only when of() falls back; until then the cell stays empty.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String prefix() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    // Holds each resolved constant or its linkage failure, set once per cell.
    private static final class Linkage {
        /**
         * Cells: 0 keyNameOne, 1 bootstrap, 2 keyNameTwo, 3 keyNameThree, 4 namespace, 5 suffix, 6
         * prefix.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first entry stored in a cell is kept; later results from racing threads are
            // dropped.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown on every read, so a failed cell stays failed.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The result is accepted only if it is a CallSite whose target type equals
                // arguments[2]; anything else that is not an Error is wrapped in
                // BootstrapMethodError.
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
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Since invokeWithArguments returns Object, this invoke adapts the result to
                // arguments[2], casting for String.class.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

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
            // The cause is set to the original cause when there is one, otherwise to the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable escape without being declared.
            throw (T) thrown;
        }
    }
}
