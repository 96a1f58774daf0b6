/*
 * Defines the boss entity type, registers it under a key built from two strings decoded when the
 * class loads, and registers its attribute supplier. Field initializers run first. ENTITY_KEY
 * calls namespace() and path(), and each of these gets the shared bootstrap handle from cell 1,
 * runs it through Linkage.constant, and caches the string or the LinkageError in its own cell.
 * ENTITY_TYPE is built from that key, and the static block must come after it so that
 * EntityAttributes receives an assigned type.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.BossBody;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class l11l1 {

    /**
     * A decoding failure here is an Error, so it propagates out of class initialization unchanged
     * and leaves the class in an erroneous state.
     */
    public static final ResourceKey<EntityType<?>> ENTITY_KEY = ResourceKey.create(
            Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(namespace(), path()));

    /**
     * Hitbox is 9 wide by 24 tall; noSave keeps instances out of saved chunk data; noSummon blocks
     * the summon command; tracked within 16 chunks and updated every tick; build takes the key's
     * string form as its id.
     */
    public static final EntityType<BossBody> ENTITY_TYPE = DeferredRegistration.registerByKey(
            BuiltInRegistries.ENTITY_TYPE,
            ENTITY_KEY,
            EntityType.Builder.of(BossBody::new, MobCategory.MISC)
                    .sized(9.0F, 24.0F)
                    .noSave()
                    .noSummon()
                    .fireImmune()
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build(ENTITY_KEY.location().toString()));

    static {
        // Static initializers run in textual order, so this sees ENTITY_TYPE already assigned;
        // moved above the field it would register null.
        EntityAttributes.register(ENTITY_TYPE, BossBody::createAttributes);
    }

    private l11l1() {
    }

    /**
     * Has no body; calling it only forces class initialization, which performs the registrations
     * above at the moment the caller chooses.
     */
    public static void init() {
    }

    // Bootstrap for the constant strings, resolved reflectively: a key built from the
    // caller class and name seeds an LCG whose output is XORed onto the characters.
    private static Object ePd(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Operator precedence puts the addition before the XOR, so the constant is XORed onto the
        // whole sum; e.g. class hash 2 and name hash 3 give (2*31+3) ^ constant = 65 ^ constant.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x98f7075a;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Arithmetic wraps at 32 bits; the upper 16 bits of each new key are XORed onto one
            // char, and the compound assignment narrows the result back to char.
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        // Packs four chars big-endian, e.g. 0x0001,0x0002,0x0003,0x0004 become 0x0001000200030004;
        // fewer than four chars throws ArrayIndexOutOfBoundsException.
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    private static String namespace() {
        // If two threads both see an empty cell, both resolve, but keep stores only the first
        // result and each returns that stored one.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                // A failure is cached as well, so every later call rethrows the same error from
                // get() instead of retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The name and bootstrapType() must match a static method of this class; ePd has
                // exactly that (Lookup, String, Class, String) Object signature.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(l11l1.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflection exceptions are converted to the matching LinkageError so that every
                // caller only needs to catch LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(error));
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

    private static String path() {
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

    // Holds each resolved constant or its linkage failure, set once per cell.
    private static final class Linkage {
        /**
         * Cell 0 holds the namespace, cell 1 the bootstrap handle, and cell 2 the path.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Installs only into an empty cell, then reads the cell back so a losing thread gets
            // the winner's entry.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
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
                // arguments[2] is compared as the expected MethodType; a call site whose target
                // type differs is rejected.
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
                // A handle with fewer than two parameters, or whose first parameter is not Lookup,
                // is refused before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Invoking identity on arguments[2] acts as a checked conversion: for String.class
                // a wrong result type throws ClassCastException, and that is rethrown wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is; otherwise the exception is
            // mapped to IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
            // IncompatibleClassChangeError as the default.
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

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Because T is erased, the cast does nothing and the throwable is rethrown unchanged,
            // checked or not; the RuntimeException return type lets a caller write throw pass(x).
            throw (T) thrown;
        }
    }
}
