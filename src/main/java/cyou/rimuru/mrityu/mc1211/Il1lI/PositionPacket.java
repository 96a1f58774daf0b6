/*
 * Defines a network message holding a kind, a slot, a position and a direction as three doubles
 * each, a float scale and int flags, registered as PACKET. write and read process the ten fields
 * in the same fixed order, so that order is the wire format. The namespace and path come from
 * resolveString0() and resolveString1(). Each checks its slot in a shared three-slot cache and, on
 * first use, calls decode through a handle cached in slot 1. A failure at either step is stored
 * and rethrown on every later access.
 */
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

public record PositionPacket(int kind, int slot, double x, double y, double z, double dx, double dy, double dz, float scale, int flags) {

    /**
     * The only kind code the shown code uses is CODE_0, through of(). Because kind goes over the
     * wire as one byte, codes must stay within -128..127 to read back unchanged.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    /**
     * Built during class initialization, so both resolvers run then and any cached LinkageError
     * escapes from initialization.
     */
    public static final RimuPacket<PositionPacket> PACKET = RimuPacket.of(ResourceLocation.fromNamespaceAndPath(resolveString0(), resolveString1()), PositionPacket.class, PositionPacket::write, PositionPacket::read);

    /** A plain position for slot {@code id}: kind CODE_0, no direction, unit scale, no flags. */
    public static PositionPacket of(int id, float x, float y, float z) {
        // The float coordinates widen to double. Direction is zero, scale is 1f and flags are 0,
        // so a receiver sees only a position for this slot.
        return new PositionPacket(CODE_0, id, x, y, z, 0, 0, 0, 1f, 0);
    }

    /**
     * Returns slot under a second name. Both accessors read the same component.
     */
    public int id() {
        return slot;
    }

    /**
     * readByte sign-extends, so a kind written as 200 reads back as -56. Values from 0 to 127
     * round-trip exactly.
     */
    private static PositionPacket read(FriendlyByteBuf buf) {
        return new PositionPacket(buf.readByte(), buf.readVarInt(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readInt());
    }
    private void write(FriendlyByteBuf buf) {
        // writeByte keeps only the low 8 bits of kind. For example, 256 is sent as 0.
        buf.writeByte(kind);
        // The slot is a VarInt, compact for small non-negative ids. The doubles, the float and the
        // int flags that follow use fixed widths of 8, 4 and 4 bytes.
        buf.writeVarInt(slot);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(dx);
        buf.writeDouble(dy);
        buf.writeDouble(dz);
        buf.writeFloat(scale);
        buf.writeInt(flags);
    }
    // Bootstrap that decodes an encoded constant for the given type.
    private static Object decode(java.lang.invoke.MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Precedence makes this (classNameHash * 31 + nameHash) ^ constant. The key varies with
        // the lookup class and the requested name.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x631d4b2;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            seed = seed * 1103515245 + 12345;
            // The compound XOR narrows implicitly to char, keeping the top 16 bits of the updated
            // seed as the mask for this position.
            chars[index] ^= seed >>> 16;
        }
        // A long needs four chars and an int needs two, most significant first. Checking long
        // before int does not matter because the two types are distinct.
        if (type == long.class) return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
        if (type == int.class) return (chars[0] << 16) | chars[1];
        return new String(chars).intern();
    }
    private static String resolveString0() {
        // Slot 0 caches the namespace outcome, either a value or an error.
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
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The handle is found as a static method of this class whose signature comes from
                // bootstrapType().
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(PositionPacket.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Checked reflective exceptions become a LinkageError so they can be cached and
                // rethrown from get().
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    /**
     * The signature (Lookup, String, Class, String) returning Object matches decode's parameters,
     * which constantValue() passes positionally.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, Class.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }
    private static String resolveString1() {
        // Slot 2 caches the path outcome, resolved through the same handle as slot 0.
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
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only an empty cell accepts a result. When threads race, every caller returns
            // whichever Linkage won.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        Object get() {
            if (error != null) throw error;
            return value;
        }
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
        /**
         * The handle must take a Lookup first and at least two parameters. The result is cast to
         * arguments[2]'s class, and any non-Error failure is wrapped in BootstrapMethodError.
         */
        static Object constantValue(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        /**
         * An existing LinkageError cause is reused. Otherwise the error type is picked from the
         * exception class, defaulting to IncompatibleClassChangeError, with the original cause
         * attached.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
