/*
 * Stores a map of PlayerLocator entries keyed by their uuid, plus a list of raw byte arrays, as
 * saved data encoded with a Mojang Codec. Two SavedDataType values share that codec and the no-arg
 * constructor, so both store data in the same format under different names. Each field key and
 * type name comes from a static helper that resolves its constant once and caches either the value
 * or the LinkageError in one slot of Linkage$.cells. After that, every call returns the same value
 * or rethrows the same error. Decoding rebuilds the map and copies each buffer's bytes, and
 * encoding wraps the stored arrays again.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cyou.rimuru.mrityu.mc1211.Il1lI.SavedDataType;
import cyou.rimuru.mrityu.mc1211.Il1lI.CodecSavedData;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.UUIDUtil;

// saved data: entries keyed by their UUID plus a list of raw byte blobs
final class BossData extends CodecSavedData {

    /**
     * Each field is optional and defaults to an empty list, so a missing field decodes as empty
     * data. The ids field is read, but the constructor drops it, and its getter always writes an
     * empty list.
     */
    static final Codec<BossData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            PlayerLocator.CODEC.listOf().optionalFieldOf(entriesKey(), List.of()).forGetter(data -> new ArrayList<>(data.entries.values())),
            UUIDUtil.CODEC.listOf().optionalFieldOf(idsKey(), List.of()).forGetter(il -> List.of()),
            Codec.BYTE_BUFFER.listOf().optionalFieldOf(bytesKey(), List.of()).forGetter(BossData::toByteBuffers)
    ).apply(instance, (entries, ids, buffers) -> new BossData(entries, ids, buffers)));
    /**
     * The two types differ only in the name from typeNameA or typeNameB, so each name holds its
     * own independent BossData instance.
     */
    static final SavedDataType<BossData> PRIMARY_TYPE = new SavedDataType<>(
            typeNameA(),
            BossData::new,
            CODEC,
            null
    );
    static final SavedDataType<BossData> SECONDARY_TYPE = new SavedDataType<>(
            typeNameB(),
            BossData::new,
            CODEC,
            null
    );

    /**
     * LinkedHashMap keeps insertion order, so the encoded entry list follows the order in which
     * uuids were first added.
     */
    Map<UUID, PlayerLocator> entries = new LinkedHashMap<>();
    /**
     * The arrays are held by reference; toByteBuffers wraps them rather than copying them.
     */
    List<byte[]> blobs = new ArrayList<>();

    /**
     * Used through BossData::new when no stored data exists yet.
     */
    BossData() {
    }

    private BossData(List<PlayerLocator> entries, List<UUID> ids, List<ByteBuffer> buffers) {
        for (PlayerLocator entry : entries) {
            // If two decoded entries share a uuid, the later one replaces the earlier, but the key
            // keeps its first position in the map.
            this.entries.put(entry.uuid, entry);
        }
        for (ByteBuffer buffer : buffers) {
            // The array is sized to the buffer's remaining bytes. Reading through duplicate()
            // copies those bytes without moving the source buffer's position.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.duplicate().get(bytes);
            blobs.add(bytes);
        }
    }

    List<ByteBuffer> toByteBuffers() {
        List<ByteBuffer> buffers = new ArrayList<>();
        for (byte[] bytes : blobs) {
            buffers.add(ByteBuffer.wrap(bytes));
        }
        return buffers;
    }

    @Override
    public boolean isDirty() {
        // Whenever any entry or blob is held, this reports dirty on every check, even without
        // changes. Only empty data falls back to the parent's flag.
        return !entries.isEmpty() || !blobs.isEmpty() || super.isDirty();
    }

    // decodes an encoded constant; the seed depends on the calling class name and the constant name
    private static Object kV(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // Operator precedence makes this (classHash * 31 + nameHash) ^ mask, because + binds
        // tighter than ^.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x5bd56bf5;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each char gets one linear congruential step, and the upper 16 bits of the new seed
            // are XORed into it. The compound assignment narrows the result back to a char.
            seed = seed * 1103515245 + 12345;
            chars[index] ^= seed >>> 16;
        }
        if (type == long.class) {
            // A long is packed from the first four chars, high to low, and an int from the first
            // two. Shorter input throws ArrayIndexOutOfBoundsException.
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        // Any other requested type gets the decoded chars back as an interned String.
        return new String(chars).intern();
    }

    private static String entriesKey() {
        // Slot 0 is checked first, so the decoder runs only until a result or a failure has been
        // stored.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                // A failed resolution is cached too, so every later call rethrows this same error
                // instead of retrying.
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Slot 1 holds the handle to the static decoder. Every constant helper calls this before
     * resolving its own slot.
     */
    private static MethodHandle decoderHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(BossData.class, "", decoderType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup exceptions are turned into the matching LinkageError so that a
                // single error type is cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This matches kV's signature: (Lookup, String, Class, String) returning Object.
     */
    private static MethodType decoderType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static String idsKey() {
        // This is the same cache-then-resolve pattern, in slot 2.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String bytesKey() {
        // Slot 3, same pattern.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String typeNameA() {
        // Slot 4; its result names PRIMARY_TYPE.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String typeNameB() {
        // Slot 5; its result names SECONDARY_TYPE.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    // caches each resolved constant (or its linkage failure) once per slot
    private static final class Linkage$ {
        /**
         * The slots are 0 entries key, 1 decoder handle, 2 ids key, 3 bytes key, 4 and 5 the two
         * type names.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet installs a value only into an empty slot. The slot's current content
            // is then returned, so threads resolving at the same time all end up with whichever
            // result was stored first.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A stored failure is rethrown on every access.
                throw error;
            }
            return value;
        }

        /**
         * This invokes the bootstrap handle and demands a CallSite whose target type equals
         * arguments[2]. Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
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
                // The bootstrap must take at least two parameters, the first being a Lookup;
                // otherwise resolution fails at once.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the requested class converts the bootstrap result,
                // unboxing it for int.class. A mismatched result becomes a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception type is mapped, with
         * IncompatibleClassChangeError as the default, and the cause is attached.
         */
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked generic cast lets any throwable, checked or not, be thrown without being
         * declared.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
