package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record PositionPacket(int id, float x, float y, float z) {

    public static final RimuPacket<PositionPacket> TYPE = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath(namespace(), path()),
            PositionPacket.class,
            PositionPacket::write,
            PositionPacket::read
    );

    private static PositionPacket read(FriendlyByteBuf buf) {
        return new PositionPacket(buf.readVarInt(), buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeFloat(x);
        buf.writeFloat(y);
        buf.writeFloat(z);
    }

    /** Decodes an obfuscated constant by XOR-ing it with a seeded LCG stream. */
    private static Object decode(MethodHandles.Lookup lookup, String name, Class<?> type, String blob) {
        int key = lookup.lookupClass().getName().hashCode() * 0x1f + name.hashCode() ^ 0x87a40802;
        char[] chars = blob.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            key = key * 0x41c64e6d + 12345;
            chars[i] ^= (char) (key >>> 16);
        }
        if (type == int.class) {
            return (chars[0] << 16) | chars[1];
        } else if (type == long.class) {
            return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
        }
        return new String(chars).intern();
    }

    private static String namespace() {
        Linkage result = Linkage.cache.get(0);
        if (result == null) {
            try {
                result = Linkage.keep(0,
                        Linkage.constant(bootstrapMethod(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(0, null, e);
            }
        }
        return (String) result.get();
    }

    private static MethodHandle bootstrapMethod() {
        Linkage result = Linkage.cache.get(1);
        if (result == null) {
            try {
                result = Linkage.keep(1, MethodHandles.lookup().findStatic(PositionPacket.class,
                        "",
                        MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class)),
                        null);
            } catch (ReflectiveOperationException e) {
                result = Linkage.keep(1, null, Linkage.asError(e));
            } catch (LinkageError e) {
                result = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) result.get();
    }

    private static String path() {
        Linkage result = Linkage.cache.get(2);
        if (result == null) {
            try {
                result = Linkage.keep(2,
                        Linkage.constant(bootstrapMethod(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(2, null, e);
            }
        }
        return (String) result.get();
    }

    /** Per-slot cache of resolved constants or the linkage error that resolving them raised. */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cache = new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int slot, Object value, LinkageError error) {
            cache.compareAndSet(slot, null, new Linkage(value, error));
            return cache.get(slot);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError asError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException sneak(Throwable th) throws T {
            throw (T) th;
        }
    }
}
