/*
 * Registers a beneficial mob effect under a decoded id, and offers helpers that test, apply
 * without time limit, and remove it. register() adds an end-of-tick hook that removes the effect
 * from players for whom SummonItem.hasItem is false. The EFFECT initializer calls namespace()
 * (cell 0) and path() (cell 2), and both go through the bootstrap handle in cell 1. Each helper
 * wraps EFFECT in a registry holder on every call.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.SummonItem;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class l11ll {

    /**
     * The colour 0xD1A548 is packed RGB. The empty anonymous subclass is needed because
     * MobEffect's constructor is protected.
     */
    public static final MobEffect EFFECT = DeferredRegistration.registerById(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.fromNamespaceAndPath(namespace(), path()),
            new MobEffect(MobEffectCategory.BENEFICIAL, 0xD1A548) {
            });

    private l11ll() {
    }

    private static Holder<MobEffect> holder() {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EFFECT);
    }

    public static boolean hasEffect(LivingEntity entity) {
        // A null entity gives false instead of throwing.
        return entity != null && entity.hasEffect(holder());
    }

    public static void apply(Player player) {
        // Duration -1 means infinite, amplifier 0 is level I, ambient is false, particles are
        // hidden and the icon is shown.
        player.addEffect(new MobEffectInstance(holder(), -1, 0, false, false, true));
    }

    public static void remove(Player player) {
        player.removeEffect(holder());
    }

    // Hooks a server tick that strips the effect from players no longer meeting lIlI.do__2.
    public static void register() {
        // The method reference receives the server once at the end of each tick; nothing happens
        // until register() has been called.
        ServerTickHub.END_TICK.do_(l11ll::enforceEffect);
    }

    private static void enforceEffect(MinecraftServer server) {
        // checked once every 20 ticks
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only players who already have the effect are checked; a player who holds the item
            // but lacks the effect is not given it here.
            if (hasEffect(player) && !SummonItem.hasItem(player)) {
                remove(player);
            }
        }
    }

    // Bootstrap for the constant strings, resolved reflectively: a key built from the
    // caller class and name seeds an LCG whose output is XORed onto the characters.
    private static Object vyx(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Different constant from the other classes' copies, so encoded text decodes only in the
        // class and under the name it was encoded for.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xbaad34ff;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            // For int, two chars are packed with chars[0] in the high 16 bits, e.g. 0x0001,0x0002
            // give 0x00010002.
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    private static String namespace() {
        // Cell 0 is the namespace, cell 1 the bootstrap handle and cell 2 the path, matching the
        // array size of 3.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrap(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                // The error is stored so that EFFECT's initializer and any later call fail the
                // same way.
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The handle must resolve to vyx, the only static method here with
                // bootstrapType()'s signature.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(l11ll.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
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
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet makes the first stored entry permanent for the cell.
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
                // arguments[2] must be the expected MethodType, compared against the call site's
                // target type.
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
                // Checks the handle's shape before invoking it, so a handle of the wrong shape
                // fails as BootstrapMethodError and not with an argument mismatch.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // An existing LinkageError cause is reused; otherwise the exception type selects which
            // LinkageError subclass is built.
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
            // Rethrows the argument unchanged; the generic cast only avoids declaring a checked
            // exception.
            throw (T) thrown;
        }
    }
}
