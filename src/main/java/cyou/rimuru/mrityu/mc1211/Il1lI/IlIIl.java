/*
 * Reports whether a feature switch is on by reading a properties file, and re-reads the file only
 * when its last-modified time changes. Each isEnabled call runs reload, which compares a fresh
 * stamp with the cached one, writes a default file when the stamp is negative, and otherwise
 * parses two flags. The file name, keys, values and default lines come from accessor methods
 * backed by a shared 16-slot array of lazily linked cells. Each cell is resolved once through a
 * bootstrap handle, and the first value or error stored in it is kept.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class IlIIl {
    /**
     * Resolved during class initialization, so fileName and its bootstrap chain run then; a
     * LinkageError raised there propagates out of class initialization.
     */
    private static final Path configPath = LoaderPaths.getInstance().do__3().resolve(fileName());

    /**
     * Stamp that reload last acted on. It starts from initialStamp, so the first reload only
     * parses or writes if the real stamp differs from it.
     */
    private static long lastModified = initialStamp();
    /**
     * Both flags stay true until a parsed file says otherwise, and they keep their last values
     * when a later read fails.
     */
    private static boolean enabled = true;
    private static boolean altEnabled = true;

    private IlIIl() {
    }

    /**
     * Calls reload each time, so an edit to the file is seen on the next call at the cost of one
     * file-system check per call.
     */
    public static boolean isEnabled() {
        reload();
        return enabled;
    }

    private static void reload() {
        long stamp;
        try {
            // A missing file yields missingStamp and a stat failure yields errorStamp instead of a
            // real time; reload then treats any negative stamp as a cue to write defaults.
            stamp = Files.exists(configPath)
                    ? Files.getLastModifiedTime(configPath).toMillis()
                    : missingStamp();
        } catch (IOException e) {
            stamp = errorStamp();
        }
        // An unchanged stamp skips all work. If writing defaults failed, lastModified keeps the
        // sentinel, and later calls return here without retrying until the stamp changes.
        if (stamp == lastModified) {
            return;
        }
        // Recorded before reading, so a read failure below still marks this stamp as handled and
        // leaves both flags at their previous values.
        lastModified = stamp;

        if (stamp < 0L) {
            writeDefaults();
            return;
        }

        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (IOException e) {
            return;
        }

        // A missing key falls back to the default. After trimming, any value other than the
        // disabled value, compared ignoring case, counts as enabled, including an empty or
        // misspelled one.
        String enabledValue = props.getProperty(enabledKey(), enabledDefault()).trim();
        enabled = !enabledValue.equalsIgnoreCase(disabledValue());

        String altValue = props.getProperty(altKey(), altDefault()).trim();
        altEnabled = !altValue.equalsIgnoreCase(altDisabledValue());
    }

    /**
     * Creates the parent directories, writes the five content lines in order, then records the new
     * file time so the next reload sees a match and does not parse what was just written. Any
     * IOException is ignored, and the flags are left unchanged.
     */
    private static void writeDefaults() {
        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                writer.write(contentLine0());
                writer.write(contentLine1());
                writer.write(contentLine2());
                writer.write(contentLine3());
                writer.write(contentLine4());
            }
            lastModified = Files.getLastModifiedTime(configPath).toMillis();
        } catch (IOException e) {
        }
    }

    /**
     * Decodes a constant: XORs the text with a keystream seeded from the calling class
     * and the constant's name, then reads the result as a long, an int or an interned string.
     */
    private static Object Emi(MethodHandles.Lookup lookup, String name, Class<?> type, String ciphertext) {
        // The seed mixes the lookup class name's hash with the constant name's hash, so the same
        // text decodes differently under another class or name.
        int key = (lookup.lookupClass().getName().hashCode() * 31 + name.hashCode()) ^ 0x8E29C6C3;
        char[] buf = ciphertext.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            // Linear-congruential step with int wrap-around; the top 16 bits of each new state
            // mask one char.
            key = key * 1103515245 + 12345;
            buf[i] ^= (char) (key >>> 16);
        }
        // Four chars are packed high to low; for example, chars 0x0001, 0, 0, 0x0002 give
        // 0x0001000000000002.
        if (type == long.class) {
            return ((long) buf[0] << 48)
                    | ((long) buf[1] << 32)
                    | ((long) buf[2] << 16)
                    | buf[3];
        }
        if (type == int.class) {
            // Two chars are packed high to low. A char widens without sign extension, so the low
            // half cannot smear into the high half.
            return (buf[0] << 16) | buf[1];
        }
        return new String(buf).intern();
    }

    /**
     * Lazy constant linkage: each cell keeps the first value or error stored in it;
     * later stores from racing threads are dropped by the compare-and-set.
     */
    private static final class Linkage {
        /**
         * A stored cell holds either a value or an error; get checks the error first.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Slot 0 is the file name, 1 the bootstrap handle, 2 to 4 the stamps, 5 to 10 the keys and
         * values, and 11 to 15 the default lines.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);

        /**
         * Only the first store into an empty slot succeeds. Racing callers all return the stored
         * winner, so every caller sees the same value or error.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * A stored error is rethrown on each call, so a failed link stays failed for the life of
         * the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object rawResult = bsm.invokeWithArguments(args);
                if (!(rawResult instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) rawResult;
                // args[2] is expected to be the MethodType the site must have; any other target
                // type is rejected.
                if (!site.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return rawResult;
            } catch (Error e) {
                throw e;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                // The bootstrap handle must take a Lookup first and at least two parameters.
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The result is passed through an identity handle of the requested type, so a
                // value that cannot be converted to that type throws and is wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        /**
         * Maps a reflection exception to the matching LinkageError. For example, a
         * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException x) {
            if (x.getCause() instanceof LinkageError) {
                return (LinkageError) x.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(x.getMessage());
            if (x instanceof IllegalAccessException) {
                err = new IllegalAccessError(x.getMessage());
            }
            if (x instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(x.getMessage());
            }
            if (x instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(x.getMessage());
            }
            err.initCause(x.getCause() == null ? x : x.getCause());
            return err;
        }

        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }

    /**
     * Each accessor follows this pattern: read its own cell, resolve it on first use, and store
     * either the value or the LinkageError, so resolution happens at most once per slot.
     */
    private static String fileName() {
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                link = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(0, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * A reflective lookup failure is converted by failure, so it is cached the same way as other
     * linkage errors.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(IlIIl.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                link = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError err) {
                link = Linkage.keep(1, null, err);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * The parameter list and return type match those of Emi.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class});
    }

    private static long initialStamp() {
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(2, null, err);
            }
        }
        return (long) link.get();
    }

    /**
     * Used as the stamp when the file does not exist.
     */
    private static long missingStamp() {
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(3, null, err);
            }
        }
        return (long) link.get();
    }

    /**
     * Used as the stamp when reading the file time throws IOException.
     */
    private static long errorStamp() {
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(4, null, err);
            }
        }
        return (long) link.get();
    }

    /**
     * Value that, matched ignoring case after trimming, turns the main flag off.
     */
    private static String disabledValue() {
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(5, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Property key for the main flag.
     */
    private static String enabledKey() {
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(6, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Value used when the main key is absent.
     */
    private static String enabledDefault() {
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(7, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Value that, matched ignoring case after trimming, turns the second flag off.
     */
    private static String altDisabledValue() {
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(8, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Property key for the second flag.
     */
    private static String altKey() {
        Linkage link = Linkage.cells.get(9);
        if (link == null) {
            try {
                link = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(9, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Value used when the second key is absent.
     */
    private static String altDefault() {
        Linkage link = Linkage.cells.get(10);
        if (link == null) {
            try {
                link = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(10, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * First of five lines written, in slot order, when defaults are created.
     */
    private static String contentLine0() {
        Linkage link = Linkage.cells.get(11);
        if (link == null) {
            try {
                link = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(11, null, err);
            }
        }
        return (String) link.get();
    }

    private static String contentLine1() {
        Linkage link = Linkage.cells.get(12);
        if (link == null) {
            try {
                link = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(12, null, err);
            }
        }
        return (String) link.get();
    }

    private static String contentLine2() {
        Linkage link = Linkage.cells.get(13);
        if (link == null) {
            try {
                link = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(13, null, err);
            }
        }
        return (String) link.get();
    }

    private static String contentLine3() {
        Linkage link = Linkage.cells.get(14);
        if (link == null) {
            try {
                link = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(14, null, err);
            }
        }
        return (String) link.get();
    }

    /**
     * Last default line; it is written after contentLine3 and before the file time is recorded.
     */
    private static String contentLine4() {
        Linkage link = Linkage.cells.get(15);
        if (link == null) {
            try {
                link = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError err) {
                link = Linkage.keep(15, null, err);
            }
        }
        return (String) link.get();
    }
}
