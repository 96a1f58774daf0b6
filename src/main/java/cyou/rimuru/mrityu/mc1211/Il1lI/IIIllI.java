/*
 * Keeps a single record in the overworld's data storage: an active flag, an integer slot, a
 * timestamp, an optional UUID, a claimed flag and an integer state. The codec reads and writes all
 * six fields, and each one falls back to a default when it is missing. Its keys, the storage id
 * and the timestamp defaults come from helper methods that resolve each constant once and cache it
 * in a shared slot array. Callers get the record through get and change it with start, set, reset
 * and claim, and each of these marks it dirty so the storage writes it back.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;

public final class IIIllI extends CodecSavedData {
    /**
     * A missing key decodes to its default: false, 0, the resolved timestamp default, an empty
     * UUID, false and 0. The UUID is written only when it is non-null, because the getter wraps it
     * with Optional.ofNullable, and the constructor turns an empty Optional back into null.
     */
    static final Codec<IIIllI> CODEC = RecordCodecBuilder.create(instance -> instance.group(Codec.BOOL.optionalFieldOf(activeKey(), false).forGetter(claimData -> claimData.active), Codec.INT.optionalFieldOf(slotKey(), 0).forGetter(claimData -> claimData.slot), Codec.LONG.optionalFieldOf(timestampKey(), timestampDefault()).forGetter(claimData -> claimData.timestamp), UUIDUtil.CODEC.optionalFieldOf(uuidKey()).forGetter(claimData -> Optional.ofNullable(claimData.uuid)), Codec.BOOL.optionalFieldOf(claimedKey(), false).forGetter(claimData -> claimData.claimed), Codec.INT.optionalFieldOf(stateKey(), 0).forGetter(claimData -> claimData.state)).apply(instance, (active, slot, timestamp, uuid, claimed, state) -> new IIIllI(active, slot, timestamp, uuid, claimed, state)));
    static final SavedDataType<IIIllI> TYPE = new SavedDataType<IIIllI>(dataId(), IIIllI::new, CODEC, null);
    private boolean active;
    private int slot;
    private long timestamp;
    private UUID uuid;
    private boolean claimed;
    /**
     * The only codes tested here are 2 and 4: with active set, 4 reads as finished and 2 as
     * pending. start is the only method that writes the state, and it always stores 4.
     */
    private int state;

    private IIIllI(boolean active, int slot, long timestamp, Optional<UUID> uuid, boolean claimed, int state) {
        // This loading default is overwritten three lines later by the decoded timestamp. Its only
        // lasting effect is that cell 10 is resolved, or its cached error thrown, whenever a
        // record is decoded.
        this.timestamp = IIIllI.loadingTimestamp();
        this.active = active;
        this.slot = slot;
        this.timestamp = timestamp;
        this.uuid = uuid.orElse(null);
        this.claimed = claimed;
        this.state = state;
    }

    IIIllI() {
        // The other fields keep Java defaults (inactive, slot 0, no UUID, unclaimed, state 0), so
        // isFinished and isPending both stay false until start runs.
        this.timestamp = IIIllI.initialTimestamp();
    }

    public static IIIllI get(MinecraftServer server) {
        // This always uses the overworld's storage, so every dimension shares the same record.
        return SavedDataType.getOrCreate(server.overworld().getDataStorage(), TYPE);
    }

    public boolean isFinished() {
        return this.active && this.state == 4;
    }

    public int getSlot() {
        return this.slot;
    }

    boolean isPending() {
        return this.active && this.state == 2;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    boolean isClaimed() {
        return this.claimed;
    }

    /**
     * Right after start, isFinished is true and isPending is false. Clearing claimed lets a new
     * start be claimed again, and the timestamp and UUID are left as they were.
     */
    void start(int slot) {
        this.active = true;
        this.slot = slot;
        this.state = 4;
        this.claimed = false;
        this.setDirty();
    }

    /**
     * Both values are replaced together. A null uuid is accepted and is simply left out when the
     * record is saved.
     */
    void set(long timestamp, UUID uuid) {
        this.timestamp = timestamp;
        this.uuid = uuid;
        this.setDirty();
    }

    void reset() {
        // Only the timestamp changes; the slot, state, UUID and flags keep their values.
        this.timestamp = IIIllI.resetTimestamp();
        this.setDirty();
    }

    void claim() {
        // The guard stops a repeated claim from marking the record dirty again.
        if (!this.claimed) {
            this.claimed = true;
            this.setDirty();
        }
    }

    // Decodes an encoded constant, keyed by the calling class and the constant's name.
    private static Object A(MethodHandles.Lookup lookup, String name, Class type, String value) {
        // The xor binds more loosely than + and *, so it applies to the whole sum, and the seed
        // therefore depends on both the calling class name and the constant name.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xBB2641B;
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            // Each step is a linear congruential update in wrapping int arithmetic. Each character
            // is xored with the seed shifted right by 16, and the char cast keeps the low 16 bits
            // of that.
            seed = seed * 1103515245 + 12345;
            chars[i] = (char)(chars[i] ^ seed >>> 16);
        }
        if (type == Long.TYPE) {
            // Packs four decoded chars as 16-bit groups, most significant first. For example,
            // chars 0, 0, 1, 2 give 1<<16 | 2 = 65538. Fewer than four chars would raise an index
            // error.
            return (long)chars[0] << 48 | (long)chars[1] << 32 | (long)chars[2] << 16 | (long)chars[3];
        }
        if (type == Integer.TYPE) {
            // Two chars make an int, with the first char in the high half.
            return chars[0] << 16 | chars[1];
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    private static String activeKey() {
        // Cell 0 caches this key. The first call resolves it through constantHandle and
        // Linkage.constant and stores either the value or the LinkageError. Later calls return the
        // cached value or throw the same error again.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static MethodHandle constantHandle() {
        // Cell 1 holds the single handle that every constant accessor uses, so the lookup runs
        // only once.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(IIIllI.class, "", IIIllI.constantType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective failures are turned into a LinkageError, so a cell only ever needs to
                // hold one kind of error.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType constantType() {
        // This matches the parameter list of A, which takes a Lookup, a String, a Class and a
        // String and returns Object.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class);
    }

    private static String slotKey() {
        // Cell 2 works the same way as activeKey.
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static String timestampKey() {
        // Cell 3.
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static long timestampDefault() {
        // Cell 4. Asking for Long.TYPE makes A pack four chars into a long, and the boxed Long is
        // unboxed here.
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return ((Long)linkage.get()).longValue();
    }

    private static String uuidKey() {
        // Cell 5.
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static String claimedKey() {
        // Cell 6.
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static String stateKey() {
        // Cell 7.
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static String dataId() {
        // Cell 8 supplies the storage id that TYPE is built with.
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        return (String)linkage.get();
    }

    private static long initialTimestamp() {
        // Cell 9 is read by the no-argument constructor.
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        return ((Long)linkage.get()).longValue();
    }

    private static long loadingTimestamp() {
        // Cell 10.
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        return ((Long)linkage.get()).longValue();
    }

    private static long resetTimestamp() {
        // Cell 11 is the highest index the twelve-slot array allows.
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.constant(IIIllI.constantHandle(), MethodHandles.lookup(), "", Long.TYPE, ""), null);
            }
            catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        return ((Long)linkage.get()).longValue();
    }

    // Caches each lazily resolved constant, or the error its resolution raised, in a fixed slot.
    private static final class Linkage {
        final Object value;
        final LinkageError error;
        /**
         * Each of the twelve slots, indexed 0 to 11, belongs to one accessor. A null slot means
         * not yet resolved, and an index of 12 or more would throw.
         */
        static final AtomicReferenceArray<Linkage> cells;

        Linkage(Object value, LinkageError linkageError) {
            this.value = value;
            this.error = linkageError;
        }

        static Linkage keep(int n, Object object, LinkageError linkageError) {
            // compareAndSet only fills an empty slot. If two threads race, the first result wins
            // and both callers return whatever is stored, so the losing value is dropped.
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            if (this.error != null) {
                // The same cached error instance is thrown on every call.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite callSite = (CallSite)object;
                MethodHandle target = callSite.getTarget();
                if (!target.type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                // A handle with fewer than two parameters, or whose first parameter is not a
                // Lookup, is rejected before it is invoked.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle of the requested class converts the bootstrap result. For
                // Long.TYPE the Object is unboxed to a long and boxed again on return, and a
                // result of the wrong type throws ClassCastException, which the catch below wraps.
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                // Errors pass through unchanged, and every other throwable is wrapped in a
                // BootstrapMethodError.
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // If the cause is already a LinkageError, it is returned as it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback, and the checks below replace it with a
            // more specific error when one matches.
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
            // The new error's cause is the original cause, or the exception itself when it has no
            // cause.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }

        static {
            // Every slot starts as null, which marks it as unresolved.
            cells = new AtomicReferenceArray(12);
        }
    }
}
