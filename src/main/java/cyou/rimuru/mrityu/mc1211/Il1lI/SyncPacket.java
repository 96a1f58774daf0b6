/*
 * Defines a network message with an id, a kind and a flag byte, then an optional owner block, then
 * a list of up to MAX_COUNT entries. The owner block holds a UUID, slot and three ints, and each
 * entry holds a UUID, a count, three position ints and one byte. write sets or clears FLAG_C
 * according to whether ownerId is present, and read uses that bit to decide whether the owner
 * block follows, so the two sides cannot disagree about it. Both directions cap the entry count at
 * MAX_COUNT. The registration namespace and path are resolved lazily through a cached handle to
 * VSs, with failures cached and rethrown.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record SyncPacket(int id, int kind, int flags, UUID ownerId, int ownerSlot,
                         int ownerX, int ownerY, int ownerZ, UUID[] uuids, int[] counts,
                         int[] positions, byte[] bytes) {

    /**
     * In the shown code, FLAG_C marks the owner block and MAX_COUNT caps the entry list. The other
     * constants are not read here.
     */
    public static final int ID_A = 0x1;
    public static final int KIND_B = 0x2;
    public static final int FLAG_C = 0x4;
    public static final int SLOT_NONE = 0;
    public static final int X_ONE = 1;
    public static final int MAX_COUNT = 48;

    /**
     * Created during class initialization, so namespace() and path() resolve then and any stored
     * LinkageError escapes from it.
     */
    public static final RimuPacket<SyncPacket> TYPE = RimuPacket.of(ResourceLocation.fromNamespaceAndPath(namespace(), path()),
            SyncPacket.class,
            SyncPacket::write,
            SyncPacket::read);

    private static SyncPacket read(FriendlyByteBuf buf) {
        int id = buf.readVarInt();
        int kind = buf.readVarInt();
        // The flag byte is read signed, so if bit 0x80 was set, flags becomes negative. The FLAG_C
        // test still sees bit 0x4 correctly.
        int flags = buf.readByte();
        // These are the defaults when no owner block was sent: a null id, slot -1 and a zero
        // position.
        UUID ownerId = null;
        int ownerSlot = -1;
        int ownerX = 0;
        int ownerY = 0;
        int ownerZ = 0;
        if ((flags & FLAG_C) != 0) {
            ownerId = buf.readUUID();
            ownerSlot = buf.readVarInt();
            ownerX = buf.readInt();
            ownerY = buf.readInt();
            ownerZ = buf.readInt();
        }
        // The declared count is capped before allocating. For a declared count of 1000, arrays are
        // sized for 48 entries and only 48 entries are read.
        int count = Math.min(buf.readVarInt(), MAX_COUNT);
        UUID[] uuids = new UUID[count];
        int[] counts = new int[count];
        // positions stores three ints per entry, with entry i at i*3, i*3+1 and i*3+2. For
        // example, two entries give length 6.
        int[] positions = new int[count * 3];
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            uuids[i] = buf.readUUID();
            counts[i] = buf.readVarInt();
            positions[i * 3] = buf.readInt();
            positions[i * 3 + 1] = buf.readInt();
            positions[i * 3 + 2] = buf.readInt();
            bytes[i] = buf.readByte();
        }
        return new SyncPacket(id, kind, flags, ownerId, ownerSlot, ownerX, ownerY, ownerZ,
                uuids, counts, positions, bytes);
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeVarInt(kind);
        // FLAG_C follows ownerId rather than the stored flags. For example, flags 0x4 with a null
        // owner is sent as 0x0, and flags 0x0 with an owner is sent as 0x4. Only the low 8 bits of
        // flags are sent.
        buf.writeByte(ownerId != null ? (flags | FLAG_C) : (flags & ~FLAG_C));
        if (ownerId != null) {
            buf.writeUUID(ownerId);
            buf.writeVarInt(ownerSlot);
            buf.writeInt(ownerX);
            buf.writeInt(ownerY);
            buf.writeInt(ownerZ);
        }
        // The count comes from uuids alone. counts and bytes must hold at least count elements and
        // positions at least 3*count, or the loop throws ArrayIndexOutOfBoundsException.
        int count = Math.min(uuids.length, MAX_COUNT);
        buf.writeVarInt(count);
        for (int i = 0; i < count; i++) {
            buf.writeUUID(uuids[i]);
            buf.writeVarInt(counts[i]);
            buf.writeInt(positions[i * 3]);
            buf.writeInt(positions[i * 3 + 1]);
            buf.writeInt(positions[i * 3 + 2]);
            // Each entry's byte is written last, matching the read order.
            buf.writeByte(bytes[i]);
        }
    }

    /** Decodes an obfuscated constant by XOR-ing it with a seeded LCG stream; looked up by name. */
    private static Object VSs(MethodHandles.Lookup lookup, String name, Class<?> type, String blob) {
        // Precedence gives (classNameHash * 31 + nameHash) ^ constant, so the key depends on the
        // lookup class and the requested name.
        int key = lookup.lookupClass().getName().hashCode() * 0x1f + name.hashCode() ^ 0x145d00a4;
        char[] chars = blob.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // A modulo-2^32 linear congruential step runs per char, and its top 16 bits form the
            // XOR mask.
            key = key * 0x41c64e6d + 12345;
            chars[i] ^= (char) (key >>> 16);
        }
        // An int needs two chars and a long needs four, most significant first. Every other type
        // yields an interned String.
        if (type == int.class) {
            return (chars[0] << 16) | chars[1];
        } else if (type == long.class) {
            return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
        }
        return new String(chars).intern();
    }

    private static String namespace() {
        // Slot 0 caches the namespace outcome. A stored error is rethrown rather than retried.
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
                // The handle targets VSs by name with a (Lookup, String, Class, String) -> Object
                // signature. Renaming VSs or changing its parameters makes this lookup fail, and
                // that failure is cached.
                result = Linkage.keep(1, MethodHandles.lookup().findStatic(SyncPacket.class,
                        "VSs",
                        MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class)),
                        null);
            } catch (ReflectiveOperationException e) {
                // Checked reflective exceptions are turned into a LinkageError so get() can throw
                // them unchecked.
                result = Linkage.keep(1, null, Linkage.asError(e));
            } catch (LinkageError e) {
                result = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) result.get();
    }

    private static String path() {
        // Slot 2 caches the path outcome and shares slot 1's handle with namespace().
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

    public int flags() {
        return flags;
    }

    public int ownerSlot() {
        return ownerSlot;
    }

    public int ownerX() {
        return ownerX;
    }

    public int ownerY() {
        return ownerY;
    }

    public int ownerZ() {
        return ownerZ;
    }

    /**
     * Returns the record's own array, so changes made through it alter this packet's contents.
     */
    public int[] positions() {
        return positions;
    }

    /** Per-slot cache of resolved constants or the linkage error that resolving them raised. */
    private static final class Linkage {
        /**
         * Slot 0 is the namespace, slot 1 the handle to VSs and slot 2 the path. Null means not
         * yet resolved.
         */
        static final AtomicReferenceArray<Linkage> cache = new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot. Racing callers all receive the first stored
         * Linkage.
         */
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

        /**
         * The handle must accept a Lookup first and at least two parameters. The result is cast to
         * args[2]'s class, and non-Error failures become BootstrapMethodError.
         */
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

        /**
         * A LinkageError cause is returned directly. Otherwise the subtype follows the exception
         * class, with IncompatibleClassChangeError as the default, and the original cause is
         * attached.
         */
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
