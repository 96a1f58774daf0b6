/*
 * Computes and checks a 32-byte keyed tag over a store id plus a byte range, using the standard
 * HMAC construction around a SHA-256-shaped compression function implemented here. verify
 * recomputes the tag with hmac and compares it with the 32 bytes stored right after the
 * authenticated range. hmac pads a 32-byte key, hashes the store id plus data with digest, then
 * hashes that result again with the second pad. Every key word, round constant, initial hash word
 * and the length multiplier comes from an accessor that decodes an encoded string through the Ii
 * bootstrap and caches the value, or the failure, in a shared Linkage slot. The seed and round
 * constants are decoded during class initialization, so a decode failure there makes
 * initialization of this class fail.
 */
package cyou.rimuru.mrityu.mc1211.vault;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * HMAC over a SHA-256 style digest with a built-in key. The 32-byte tag is
 * stored directly after the authenticated data.
 */
final class IIll {
    /**
     * Decoded from slot 0 when the class initializes; if that decode throws, the error is cached
     * in the slot and class initialization fails.
     */
    static final int seed = constant0();

    /**
     * Entry i is added in round i of every digest block. The array is filled in order at class
     * initialization, so all 64 decodes (slots 2 to 65) run before any method here can be called.
     */
    private static final int[] roundConstants = {
        constant1(), constant2(), constant3(), constant4(), constant5(), constant6(), constant7(), constant8(), constant9(), constant10(),
        constant11(), constant12(), constant13(), constant14(), constant15(), constant16(), constant17(), constant18(), constant19(), constant20(),
        constant21(), constant22(), constant23(), constant24(), constant25(), constant26(), constant27(), constant28(), constant29(), constant30(),
        constant31(), constant32(), constant33(), constant34(), constant35(), constant36(), constant37(), constant38(), constant39(), constant40(),
        constant41(), constant42(), constant43(), constant44(), constant45(), constant46(), constant47(), constant48(), constant49(), constant50(),
        constant51(), constant52(), constant53(), constant54(), constant55(), constant56(), constant57(), constant58(), constant59(), constant60(),
        constant61(), constant62(), constant63(), constant64()
    };

    /**
     * Only static methods; no instances.
     */
    private IIll() {}

    /**
     * Returns true only when data holds exactly dirtySize authenticated bytes followed by a
     * 32-byte tag that matches hmac over storeId and those bytes. Example: dirtySize 100 needs
     * data.length 132, with the tag at indexes 100 to 131.
     */
    static boolean verify(long storeId, byte[] data, int dirtySize) {
        // Rejects null and any length mismatch before hmac runs, which keeps the arraycopy in hmac
        // within bounds for any dirtySize of 0 or more.
        if (data == null || data.length != dirtySize + 32) return false;
        byte[] expected = hmac(storeId, data, dirtySize);
        // Differences from all 32 bytes are ORed together instead of returning at the first
        // mismatch, so the loop always runs all 32 iterations, whichever byte differs.
        int diff = 0;
        for (int i = 0; i < 32; i++) {
            diff |= (expected[i] ^ data[dirtySize + i]);
        }
        // Zero only if every XOR was zero, that is, every byte matched.
        return diff == 0;
    }

    /**
     * Returns a new 32-byte tag for storeId followed by data[0..dirtySize). Bytes of data past
     * dirtySize, such as a stored tag, are ignored. Requires 0 <= dirtySize <= data.length;
     * otherwise the allocation or arraycopy below throws.
     */
    static byte[] hmac(long storeId, byte[] data, int dirtySize) {
        // When SignedStore.isSigned() is false, the key and data are never read and the result is
        // 32 zero bytes, so verify then accepts only an all-zero tag.
        if (!SignedStore.isSigned()) return new byte[32];

        // The 32-byte key is four decoded longs written big-endian, with longConstant68 first and
        // longConstant65 last. Changing the order or any of the four values changes every tag, so
        // tags stored earlier stop verifying.
        byte[] key = ByteBuffer.allocate(32)
            .putLong(longConstant68())
            .putLong(longConstant67())
            .putLong(longConstant66())
            .putLong(longConstant65())
            .array();

        // Inner message layout: 64 bytes of key XOR 0x36, the 8-byte store id, then the dirtySize
        // data bytes. For dirtySize 100 that is 172 bytes.
        byte[] inner = new byte[64 + 8 + dirtySize];
        // Outer message layout: 64 bytes of key XOR 0x5C followed by the 32-byte inner digest, 96
        // bytes in total.
        byte[] outer = new byte[64 + 32];

        // The key is shorter than the 64-byte block, so indexes 32 to 63 use a zero key byte and
        // hold plain 0x36 or 0x5C.
        for (int i = 0; i < 64; i++) {
            byte kb = (i < key.length) ? key[i] : 0;
            inner[i] = (byte) (kb ^ 0x36);
            outer[i] = (byte) (kb ^ 0x5C);
        }

        // Placing storeId in the signed bytes ties the tag to one store: the same data under
        // another id gives a different tag.
        ByteBuffer.wrap(inner, 64, 8).putLong(storeId);
        System.arraycopy(data, 0, inner, 64 + 8, dirtySize);

        // The inner digest becomes the last 32 bytes of the outer message. Hashing twice with the
        // two pads is what makes this an HMAC rather than a single keyed hash.
        byte[] innerDigest = digest(inner);
        System.arraycopy(innerDigest, 0, outer, 64, 32);

        // The outer digest is the tag. Each call allocates new arrays, so the returned array is
        // not shared with any other call.
        return digest(outer);
    }

    /**
     * Hashes message in one pass: pads it to whole 64-byte blocks, runs 64 rounds per block over
     * an eight-word state, and returns that state as 32 big-endian bytes. The shifts and rotations
     * match SHA-256; the initial words, round constants and length multiplier come from decoded
     * slots.
     */
    private static byte[] digest(byte[] message) {
        // A fresh state is built from slots 70 to 77 on each call, so digest keeps no state
        // between calls.
        int[] h = new int[]{
            constant69(), constant70(), constant71(), constant72(),
            constant73(), constant74(), constant75(), constant76()
        };

        // Rounds the message length plus the 0x80 byte and the 8-byte length field up to a
        // multiple of 64. Example: 55 bytes gives (55 + 9 + 63) / 64 * 64 = 64, one block; 56
        // bytes gives 128, two blocks; the 96-byte outer message gives 168 / 64 = 2 blocks, 128
        // bytes.
        int paddedLength = ((message.length + 9) + 63) / 64 * 64;
        // copyOf zero-fills everything past the message, which supplies the zero padding between
        // the 0x80 marker and the length field.
        byte[] padded = Arrays.copyOf(message, paddedLength);
        // The marker sits right after the last message byte; the +9 in the size guarantees room
        // for it and for the length field.
        padded[message.length] = (byte) 0x80;
        // The last 8 bytes hold message.length times the decoded longConstant77 value, written
        // big-endian, so the final block depends on the exact message length.
        ByteBuffer.wrap(padded, paddedLength - 8, 8).putLong(longConstant77() * message.length);

        // One 64-word schedule is reused for every block; all 64 entries are rewritten before they
        // are read.
        int[] w = new int[64];
        // The buffer's position, not offset, selects the block. Each pass reads 16 ints, exactly
        // 64 bytes, so offset only counts blocks and the two stay in step.
        ByteBuffer buffer = ByteBuffer.wrap(padded);
        for (int offset = 0; offset < paddedLength; offset += 64) {
            // Words 0 to 15 are the block's bytes read big-endian.
            for (int i = 0; i < 16; i++) {
                w[i] = buffer.getInt();
            }
            // Words 16 to 63 mix earlier words with the small sigma functions (rotations 7 and 18
            // with shift 3, and rotations 17 and 19 with shift 10). Java int addition wraps modulo
            // 2^32, so no masking is needed.
            for (int i = 16; i < 64; i++) {
                int s0 = Integer.rotateRight(w[i - 15], 7) ^ Integer.rotateRight(w[i - 15], 18) ^ (w[i - 15] >>> 3);
                int s1 = Integer.rotateRight(w[i - 2], 17) ^ Integer.rotateRight(w[i - 2], 19) ^ (w[i - 2] >>> 10);
                w[i] = w[i - 16] + s0 + w[i - 7] + s1;
            }

            // Working copies let the rounds run without touching h until the block is done,
            // because the feed-forward below needs the old values.
            int a = h[0];
            int b = h[1];
            int c = h[2];
            int d = h[3];
            int e = h[4];
            int f = h[5];
            int g = h[6];
            int hh = h[7];

            // roundConstants[i] and w[i] are read in the same order, so both arrays must have 64
            // entries.
            for (int i = 0; i < 64; i++) {
                int bigS1 = Integer.rotateRight(e, 6) ^ Integer.rotateRight(e, 11) ^ Integer.rotateRight(e, 25);
                int choice = (e & f) ^ ((~e) & g);
                // t1 combines the big sigma of e, the choose function, the round constant and the
                // schedule word; t2 below uses the big sigma of a and the majority function.
                int t1 = hh + bigS1 + choice + roundConstants[i] + w[i];
                int bigS0 = Integer.rotateRight(a, 2) ^ Integer.rotateRight(a, 13) ^ Integer.rotateRight(a, 22);
                int majority = (a & b) ^ (a & c) ^ (b & c);
                int t2 = bigS0 + majority;

                // Each variable takes its neighbour's old value, and only e and a receive new
                // values from d, t1 and t2. The assignments run from hh upward so that each one
                // reads a value not yet overwritten.
                hh = g;
                g = f;
                f = e;
                e = d + t1;
                d = c;
                c = b;
                b = a;
                a = t1 + t2;
            }

            // Adding the block result onto the previous state links the blocks: the output after
            // block two depends on block one through h.
            h[0] += a;
            h[1] += b;
            h[2] += c;
            h[3] += d;
            h[4] += e;
            h[5] += f;
            h[6] += g;
            h[7] += hh;
        }

        // h[0] is written first, and each word is big-endian, giving the 32-byte digest.
        ByteBuffer result = ByteBuffer.allocate(32);
        for (int value : h) {
            result.putInt(value);
        }
        return result.array();
    }

    /**
     * Holds one lazily computed value or LinkageError per slot, shared by all accessors. Layout: 0
     * seed, 1 bootstrap handle, 2 to 65 round constants, 66 to 69 key longs, 70 to 77 initial hash
     * words, 78 length multiplier; 79 slots in total.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(79);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot. When two threads race, the first stored result
         * wins and both return the same Linkage; a result computed by the losing thread is
         * dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown as the same error object each time, so a slot that failed
         * once never retries its decode.
         */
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

        /**
         * Runs the bootstrap with (lookup, name, type, text), then passes the result through an
         * identity handle of the requested type. This converts the result to that type and boxes
         * it back to Object, for example an Integer for int.class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects any bootstrap that cannot take a Lookup as its first argument before
                // invoking it.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError. An existing
         * LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, and anything else maps to
         * IncompatibleClassChangeError.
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
            // The cause is the underlying cause when there is one, else the reflective exception
            // itself, so the stack trace keeps the first failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Decodes a constant; the key depends on this class's name and the constant's name.
    private static Object Ii(MethodHandles.Lookup lookup, String name, Class<?> type, String text) {
        // Because + binds tighter than ^, this is (classHash * 31 + nameHash) ^ 0xfaf8a76d.
        // lookupClass is IIll for every call here, so renaming this class, or changing a
        // constant's name argument, changes the decoded values.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xfaf8a76d;
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // A linear congruential step advances the key once per character, so each character
            // gets a different mask and the order of characters matters.
            key = key * 1103515245 + 12345;
            // key >>> 16 keeps the upper 16 bits of the key, which fit a char exactly, and XORs
            // them into the character.
            chars[index] ^= key >>> 16;
        }
        // For long, four 16-bit chars are packed big-endian into 64 bits. Chars are unsigned, so
        // no sign bits spill into the higher fields.
        if (type == Long.TYPE) {
            return ((long) chars[0] << 48) | ((long) chars[1] << 32) | ((long) chars[2] << 16) | chars[3];
        }
        // For int, two chars are packed high then low into 32 bits.
        if (type == Integer.TYPE) {
            return (chars[0] << 16) | chars[1];
        }
        // Any other type yields the decoded text as an interned String; no accessor here requests
        // it.
        return new String(chars).intern();
    }

    /**
     * Finds the static Ii method once and keeps the handle, or the lookup failure, in slot 1.
     * Every constant accessor calls this first, so a failed lookup makes every accessor throw the
     * same error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                // findStatic needs the exact signature from bootstrapType. A mismatch raises
                // NoSuchMethodException, which failure turns into NoSuchMethodError.
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(IIll.class, "Ii", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cell = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                cell = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Matches Ii's parameters: lookup, constant name, requested type and encoded text, returning
     * Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, Class.class, String.class);
    }

    /**
     * Each constant accessor follows this pattern. It reads its slot, and only if the slot is
     * empty does it decode through constant and store the value or the LinkageError via keep. The
     * final cast unboxes, so the slot must hold an Integer here, or a Long in the long accessors.
     */
    private static int constant0() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ki", int.class, "\u0918\ue704"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(0, null, error);
            }
        }
        // get rethrows a cached error before any unboxing happens.
        return (int) cell.get();
    }

    private static int constant1() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                // Becomes roundConstants[0]. Its slot is 2 because slot 1 holds the bootstrap
                // handle, so from here on each slot number is one above the accessor number.
                cell = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Gy", int.class, "\u9345\u71ec"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(2, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant2() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "eNpD", int.class, "\u5105\u9f18"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(3, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant3() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Lk", int.class, "\ub738\u29dc"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(4, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant4() {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Ld", int.class, "\u7f2e\u0b97"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(5, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant5() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "NnNJ", int.class, "\u6240\u7701"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(6, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant6() {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ubVj", int.class, "\u7321\u02dd"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(7, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant7() {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "xn", int.class, "\u50af\u80e1"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(8, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant8() {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Tnyd", int.class, "\ud1e9\ua65b"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(9, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant9() {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "IEzW", int.class, "\u7b15\u4d6a"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(10, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant10() {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "pori", int.class, "\u48a4\ueb26"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(11, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant11() {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Xm", int.class, "\u5bd1\u54e9"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(12, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant12() {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Cz", int.class, "\ucba3\u48ac"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(13, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant13() {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "lCTL", int.class, "\u4e06\u8848"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(14, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant14() {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "DFf", int.class, "\uf894\u842f"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(15, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant15() {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "fgxM", int.class, "\uf3a4\ue725"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(16, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant16() {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "VEv", int.class, "\u8baa\u49b9"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(17, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant17() {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "xgf", int.class, "\u842a\ud7e5"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(18, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant18() {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "njNF", int.class, "\u6793\ud7ff"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(19, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant19() {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ZkS", int.class, "\ufbf5\ud089"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(20, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant20() {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "AByK", int.class, "\u8f8f\ucefb"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(21, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant21() {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ksd", int.class, "\ue1ad\ue93e"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(22, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant22() {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ewEm", int.class, "\ufba7\u0e17"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(23, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant23() {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Mz", int.class, "\u9944\u9871"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(24, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant24() {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "jXS", int.class, "\ub595\u1dd3"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(25, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant25() {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "aM", int.class, "\u9a4f\uaab8"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(26, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant26() {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "GjzW", int.class, "\u6fbe\u4ab0"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(27, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant27() {
        Linkage cell = Linkage.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage.keep(28, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Tc", int.class, "\u9046\u2287"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(28, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant28() {
        Linkage cell = Linkage.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage.keep(29, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Oqj", int.class, "\u5028\u2d2a"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(29, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant29() {
        Linkage cell = Linkage.cells.get(30);
        if (cell == null) {
            try {
                cell = Linkage.keep(30, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ezM", int.class, "\uf85a\ua76b"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(30, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant30() {
        Linkage cell = Linkage.cells.get(31);
        if (cell == null) {
            try {
                cell = Linkage.keep(31, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "PxCS", int.class, "\u609e\u5b02"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(31, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant31() {
        Linkage cell = Linkage.cells.get(32);
        if (cell == null) {
            try {
                cell = Linkage.keep(32, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "pxkM", int.class, "\u5620\ue1d7"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(32, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant32() {
        Linkage cell = Linkage.cells.get(33);
        if (cell == null) {
            try {
                // Used as roundConstants[31], in round 31 of every block.
                cell = Linkage.keep(33, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "ekEY", int.class, "\u0eb9\uf683"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(33, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant33() {
        Linkage cell = Linkage.cells.get(34);
        if (cell == null) {
            try {
                cell = Linkage.keep(34, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "VgpS", int.class, "\u202d\u4f17"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(34, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant34() {
        Linkage cell = Linkage.cells.get(35);
        if (cell == null) {
            try {
                cell = Linkage.keep(35, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "PBQg", int.class, "\u0b08\ufaaa"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(35, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant35() {
        Linkage cell = Linkage.cells.get(36);
        if (cell == null) {
            try {
                cell = Linkage.keep(36, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "qKgH", int.class, "\u6cc3\ua67f"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(36, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant36() {
        Linkage cell = Linkage.cells.get(37);
        if (cell == null) {
            try {
                cell = Linkage.keep(37, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "lZwh", int.class, "\u14d2\u5e19"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(37, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant37() {
        Linkage cell = Linkage.cells.get(38);
        if (cell == null) {
            try {
                cell = Linkage.keep(38, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "oafh", int.class, "\u79da\uc0e8"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(38, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant38() {
        Linkage cell = Linkage.cells.get(39);
        if (cell == null) {
            try {
                cell = Linkage.keep(39, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "zj", int.class, "\u7851\u36f2"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(39, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant39() {
        Linkage cell = Linkage.cells.get(40);
        if (cell == null) {
            try {
                cell = Linkage.keep(40, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "QqRw", int.class, "\u2e04\u68a2"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(40, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant40() {
        Linkage cell = Linkage.cells.get(41);
        if (cell == null) {
            try {
                cell = Linkage.keep(41, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "KD", int.class, "\u5ff3\uec45"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(41, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant41() {
        Linkage cell = Linkage.cells.get(42);
        if (cell == null) {
            try {
                cell = Linkage.keep(42, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "sn", int.class, "\ua3bb\u6946"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(42, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant42() {
        Linkage cell = Linkage.cells.get(43);
        if (cell == null) {
            try {
                cell = Linkage.keep(43, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "rjb", int.class, "\u9731\uada3"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(43, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant43() {
        Linkage cell = Linkage.cells.get(44);
        if (cell == null) {
            try {
                cell = Linkage.keep(44, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "lR", int.class, "\u38ad\u597f"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(44, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant44() {
        Linkage cell = Linkage.cells.get(45);
        if (cell == null) {
            try {
                cell = Linkage.keep(45, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "vFRr", int.class, "\ua606\u73d1"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(45, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant45() {
        Linkage cell = Linkage.cells.get(46);
        if (cell == null) {
            try {
                cell = Linkage.keep(46, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "kyC", int.class, "\u5552\u6da6"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(46, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant46() {
        Linkage cell = Linkage.cells.get(47);
        if (cell == null) {
            try {
                cell = Linkage.keep(47, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "SWRq", int.class, "\ubbcb\u13ee"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(47, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant47() {
        Linkage cell = Linkage.cells.get(48);
        if (cell == null) {
            try {
                cell = Linkage.keep(48, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "pt", int.class, "\ud5b9\u7c46"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(48, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant48() {
        Linkage cell = Linkage.cells.get(49);
        if (cell == null) {
            try {
                cell = Linkage.keep(49, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "pImM", int.class, "\u74cd\uf385"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(49, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant49() {
        Linkage cell = Linkage.cells.get(50);
        if (cell == null) {
            try {
                cell = Linkage.keep(50, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "FAw", int.class, "\u669a\uc342"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(50, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant50() {
        Linkage cell = Linkage.cells.get(51);
        if (cell == null) {
            try {
                cell = Linkage.keep(51, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "pgnc", int.class, "\u4be7\u3651"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(51, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant51() {
        Linkage cell = Linkage.cells.get(52);
        if (cell == null) {
            try {
                cell = Linkage.keep(52, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Uui", int.class, "\u8140\u55c8"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(52, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant52() {
        Linkage cell = Linkage.cells.get(53);
        if (cell == null) {
            try {
                cell = Linkage.keep(53, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "lKcB", int.class, "\u7d73\u9d59"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(53, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant53() {
        Linkage cell = Linkage.cells.get(54);
        if (cell == null) {
            try {
                cell = Linkage.keep(54, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "XkL", int.class, "\u1665\ucb4b"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(54, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant54() {
        Linkage cell = Linkage.cells.get(55);
        if (cell == null) {
            try {
                cell = Linkage.keep(55, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "beQg", int.class, "\uea44\u8ef8"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(55, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant55() {
        Linkage cell = Linkage.cells.get(56);
        if (cell == null) {
            try {
                cell = Linkage.keep(56, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "EPc", int.class, "\u2ed8\u1e56"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(56, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant56() {
        Linkage cell = Linkage.cells.get(57);
        if (cell == null) {
            try {
                cell = Linkage.keep(57, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Fs", int.class, "\u3b57\u1007"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(57, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant57() {
        Linkage cell = Linkage.cells.get(58);
        if (cell == null) {
            try {
                cell = Linkage.keep(58, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "DW", int.class, "\ud146\ubd17"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(58, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant58() {
        Linkage cell = Linkage.cells.get(59);
        if (cell == null) {
            try {
                cell = Linkage.keep(59, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "EsBe", int.class, "\u8e37\u1fa0"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(59, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant59() {
        Linkage cell = Linkage.cells.get(60);
        if (cell == null) {
            try {
                cell = Linkage.keep(60, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "gTC", int.class, "\uf145\u3392"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(60, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant60() {
        Linkage cell = Linkage.cells.get(61);
        if (cell == null) {
            try {
                cell = Linkage.keep(61, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "py", int.class, "\u5336\u8529"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(61, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant61() {
        Linkage cell = Linkage.cells.get(62);
        if (cell == null) {
            try {
                cell = Linkage.keep(62, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Oi", int.class, "\ua6a6\u04e2"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(62, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant62() {
        Linkage cell = Linkage.cells.get(63);
        if (cell == null) {
            try {
                cell = Linkage.keep(63, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "BcBP", int.class, "\u7b49\uc533"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(63, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant63() {
        Linkage cell = Linkage.cells.get(64);
        if (cell == null) {
            try {
                cell = Linkage.keep(64, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "FSqS", int.class, "\ue61d\uc7f9"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(64, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant64() {
        Linkage cell = Linkage.cells.get(65);
        if (cell == null) {
            try {
                // Last round constant, roundConstants[63], in slot 65. The array initializer ends
                // here, so the table has exactly the 64 entries the round loop reads.
                cell = Linkage.keep(65, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "Ui", int.class, "\ua29b\ufe9b"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(65, null, error);
            }
        }
        return (int) cell.get();
    }

    /**
     * Key accessors 65 to 68 use slots 66 to 69 and return a long decoded from four chars each;
     * this one supplies key bytes 24 to 31.
     */
    private static long longConstant65() {
        Linkage cell = Linkage.cells.get(66);
        if (cell == null) {
            try {
                cell = Linkage.keep(66, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "WbcB", long.class, "\u24ff\ucef0\u7815\u57c0"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(66, null, error);
            }
        }
        return (long) cell.get();
    }

    /**
     * Supplies key bytes 16 to 23.
     */
    private static long longConstant66() {
        Linkage cell = Linkage.cells.get(67);
        if (cell == null) {
            try {
                cell = Linkage.keep(67, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "eB", long.class, "\u9777\u593a\ud78f\u9858"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(67, null, error);
            }
        }
        return (long) cell.get();
    }

    /**
     * Supplies key bytes 8 to 15.
     */
    private static long longConstant67() {
        Linkage cell = Linkage.cells.get(68);
        if (cell == null) {
            try {
                cell = Linkage.keep(68, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "MhyJ", long.class, "\u3c29\uae54\ueb62\u0ff3"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(68, null, error);
            }
        }
        return (long) cell.get();
    }

    /**
     * Supplies key bytes 0 to 7, the first long written into the key buffer.
     */
    private static long longConstant68() {
        Linkage cell = Linkage.cells.get(69);
        if (cell == null) {
            try {
                cell = Linkage.keep(69, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "MGVf", long.class, "\u084a\u8ab7\u05dd\u4942"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(69, null, error);
            }
        }
        return (long) cell.get();
    }

    /**
     * Initial hash word h[0]. Accessors 69 to 76 fill h[0] to h[7] from slots 70 to 77 on every
     * digest call and are served from the cache after the first call.
     */
    private static int constant69() {
        Linkage cell = Linkage.cells.get(70);
        if (cell == null) {
            try {
                cell = Linkage.keep(70, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "YOId", int.class, "\ua108\ufb24"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(70, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant70() {
        Linkage cell = Linkage.cells.get(71);
        if (cell == null) {
            try {
                cell = Linkage.keep(71, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "xmn", int.class, "\ueeb6\u4295"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(71, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant71() {
        Linkage cell = Linkage.cells.get(72);
        if (cell == null) {
            try {
                cell = Linkage.keep(72, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "zBRR", int.class, "\uf6b8\u37f4"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(72, null, error);
            }
        }
        return (int) cell.get();
    }

    /**
     * Initial hash word h[3].
     */
    private static int constant72() {
        Linkage cell = Linkage.cells.get(73);
        if (cell == null) {
            try {
                cell = Linkage.keep(73, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "KXCB", int.class, "\u6843\ud7a5"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(73, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant73() {
        Linkage cell = Linkage.cells.get(74);
        if (cell == null) {
            try {
                cell = Linkage.keep(74, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "RhA", int.class, "\u0c77\u7a94"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(74, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant74() {
        Linkage cell = Linkage.cells.get(75);
        if (cell == null) {
            try {
                cell = Linkage.keep(75, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "rCGc", int.class, "\u7d4c\u71c2"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(75, null, error);
            }
        }
        return (int) cell.get();
    }

    private static int constant75() {
        Linkage cell = Linkage.cells.get(76);
        if (cell == null) {
            try {
                cell = Linkage.keep(76, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "JKYy", int.class, "\ud02a\ub57d"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(76, null, error);
            }
        }
        return (int) cell.get();
    }

    /**
     * Initial hash word h[7], which becomes the last four bytes of the digest output after the
     * feed-forward.
     */
    private static int constant76() {
        Linkage cell = Linkage.cells.get(77);
        if (cell == null) {
            try {
                cell = Linkage.keep(77, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "NQGv", int.class, "\u34f8\uc6f3"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(77, null, error);
            }
        }
        return (int) cell.get();
    }

    /**
     * Multiplier for the padding length field, kept in slot 78, the last of the 79 slots; digest
     * reads it once per call.
     */
    private static long longConstant77() {
        Linkage cell = Linkage.cells.get(78);
        if (cell == null) {
            try {
                cell = Linkage.keep(78, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "rd", long.class, "\u5816\u6428\u64ae\ub4bc"), null);
            } catch (LinkageError error) {
                cell = Linkage.keep(78, null, error);
            }
        }
        return (long) cell.get();
    }

}
