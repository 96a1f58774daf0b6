/*
 * Registers a fixed set of sound events with the built-in sound-event registry while the class
 * initializes, each under an identifier built from lazily resolved string constants. The public
 * fields initialize in source order. Each one calls a numbered constant helper for its path and
 * then registerSound, which adds the namespace from constant86 and passes the identifier and a
 * variable-range SoundEvent to DeferredRegistration.registerById; NUMBERED_SOUNDS adds twelve more
 * events that share one prefix. Each helper resolves its string once, by invoking a static
 * bootstrap method through the handle from bootstrapHandle. It then stores either the value or the
 * LinkageError in a write-once slot of the 88-cell array in Linkage, so later calls return or
 * rethrow that same outcome.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Registers the mod's sound events.
 */
public final class ModSounds {

    /**
     * Static fields initialize strictly top to bottom, so this initializer runs first. constant0
     * is the first code to touch Linkage, which creates the shared cell array, and this
     * registerSound call is the first to resolve the namespace through constant86. If any constant
     * fails to resolve, the error escapes the static initializer, no later field is registered and
     * the class is left unusable.
     */
    public static final SoundEvent SOUND_0 = registerSound(constant0());

    /**
     * Each SOUND_n field takes its path from the helper with the same number n, which reads cell n
     * + 1 of Linkage.cells. For this field that is constant1 and cell 2, because cell 1 is taken
     * by the bootstrap handle.
     */
    public static final SoundEvent SOUND_1 = registerSound(constant1());
    public static final SoundEvent SOUND_2 = registerSound(constant2());
    public static final SoundEvent SOUND_3 = registerSound(constant3());
    public static final SoundEvent SOUND_4 = registerSound(constant4());
    public static final SoundEvent SOUND_5 = registerSound(constant5());
    public static final SoundEvent SOUND_6 = registerSound(constant6());
    public static final SoundEvent SOUND_7 = registerSound(constant7());
    public static final SoundEvent SOUND_8 = registerSound(constant8());
    public static final SoundEvent SOUND_9 = registerSound(constant9());
    public static final SoundEvent SOUND_10 = registerSound(constant10());
    public static final SoundEvent SOUND_11 = registerSound(constant11());
    public static final SoundEvent SOUND_12 = registerSound(constant12());
    public static final SoundEvent SOUND_13 = registerSound(constant13());
    public static final SoundEvent SOUND_14 = registerSound(constant14());
    public static final SoundEvent SOUND_15 = registerSound(constant15());
    public static final SoundEvent SOUND_16 = registerSound(constant16());
    public static final SoundEvent SOUND_17 = registerSound(constant17());
    public static final SoundEvent SOUND_18 = registerSound(constant18());
    public static final SoundEvent SOUND_19 = registerSound(constant19());
    public static final SoundEvent SOUND_20 = registerSound(constant20());
    public static final SoundEvent SOUND_21 = registerSound(constant21());
    public static final SoundEvent SOUND_22 = registerSound(constant22());
    public static final SoundEvent SOUND_23 = registerSound(constant23());
    public static final SoundEvent SOUND_24 = registerSound(constant24());
    public static final SoundEvent SOUND_25 = registerSound(constant25());
    public static final SoundEvent SOUND_26 = registerSound(constant26());
    public static final SoundEvent SOUND_27 = registerSound(constant27());
    public static final SoundEvent SOUND_28 = registerSound(constant28());
    /**
     * Registration follows declaration order, so SOUND_29 reaches
     * DeferredRegistration.registerById after SOUND_28 and before SOUND_30; reordering these lines
     * changes the order of those calls.
     */
    public static final SoundEvent SOUND_29 = registerSound(constant29());
    public static final SoundEvent SOUND_30 = registerSound(constant30());
    public static final SoundEvent SOUND_31 = registerSound(constant31());
    public static final SoundEvent SOUND_32 = registerSound(constant32());
    public static final SoundEvent SOUND_33 = registerSound(constant33());
    public static final SoundEvent SOUND_34 = registerSound(constant34());
    public static final SoundEvent SOUND_35 = registerSound(constant35());
    public static final SoundEvent SOUND_36 = registerSound(constant36());
    public static final SoundEvent SOUND_37 = registerSound(constant37());
    public static final SoundEvent SOUND_38 = registerSound(constant38());
    public static final SoundEvent SOUND_39 = registerSound(constant39());
    public static final SoundEvent SOUND_40 = registerSound(constant40());
    public static final SoundEvent SOUND_41 = registerSound(constant41());
    public static final SoundEvent SOUND_42 = registerSound(constant42());
    public static final SoundEvent SOUND_43 = registerSound(constant43());
    public static final SoundEvent SOUND_44 = registerSound(constant44());
    public static final SoundEvent SOUND_45 = registerSound(constant45());
    public static final SoundEvent SOUND_46 = registerSound(constant46());
    public static final SoundEvent SOUND_47 = registerSound(constant47());
    public static final SoundEvent SOUND_48 = registerSound(constant48());
    public static final SoundEvent SOUND_49 = registerSound(constant49());
    public static final SoundEvent SOUND_50 = registerSound(constant50());
    public static final SoundEvent SOUND_51 = registerSound(constant51());
    public static final SoundEvent SOUND_52 = registerSound(constant52());
    public static final SoundEvent SOUND_53 = registerSound(constant53());
    public static final SoundEvent SOUND_54 = registerSound(constant54());
    public static final SoundEvent SOUND_55 = registerSound(constant55());
    public static final SoundEvent SOUND_56 = registerSound(constant56());
    public static final SoundEvent SOUND_57 = registerSound(constant57());
    public static final SoundEvent SOUND_58 = registerSound(constant58());
    public static final SoundEvent SOUND_59 = registerSound(constant59());
    public static final SoundEvent SOUND_60 = registerSound(constant60());
    public static final SoundEvent SOUND_61 = registerSound(constant61());
    public static final SoundEvent SOUND_62 = registerSound(constant62());
    public static final SoundEvent SOUND_63 = registerSound(constant63());
    public static final SoundEvent SOUND_64 = registerSound(constant64());
    public static final SoundEvent SOUND_65 = registerSound(constant65());
    public static final SoundEvent SOUND_66 = registerSound(constant66());
    public static final SoundEvent SOUND_67 = registerSound(constant67());
    public static final SoundEvent SOUND_68 = registerSound(constant68());
    public static final SoundEvent SOUND_69 = registerSound(constant69());
    public static final SoundEvent SOUND_70 = registerSound(constant70());
    public static final SoundEvent SOUND_71 = registerSound(constant71());
    public static final SoundEvent SOUND_72 = registerSound(constant72());
    public static final SoundEvent SOUND_73 = registerSound(constant73());
    /**
     * Placed between SOUND_73 and SOUND_74, so its twelve events are registered after the first
     * seventy-four single events and before the last eleven; moving this line moves them in the
     * registration order. Index i of the array holds the event numbered i + 1, so
     * NUMBERED_SOUNDS[0] is number 1.
     */
    public static final SoundEvent[] NUMBERED_SOUNDS = createNumberedSounds();
    /**
     * First field initialized after NUMBERED_SOUNDS. By now the namespace cell 87 is already
     * filled, so the namespace lookup inside registerSound is a single array read.
     */
    public static final SoundEvent SOUND_74 = registerSound(constant74());
    public static final SoundEvent SOUND_75 = registerSound(constant75());
    public static final SoundEvent SOUND_76 = registerSound(constant76());
    public static final SoundEvent SOUND_77 = registerSound(constant77());
    public static final SoundEvent SOUND_78 = registerSound(constant78());
    public static final SoundEvent SOUND_79 = registerSound(constant79());
    public static final SoundEvent SOUND_80 = registerSound(constant80());
    public static final SoundEvent SOUND_81 = registerSound(constant81());
    public static final SoundEvent SOUND_82 = registerSound(constant82());
    public static final SoundEvent SOUND_83 = registerSound(constant83());
    /**
     * Last field; its helper reads cell 85. Cells 86 and 87, the numbered prefix and the
     * namespace, were filled earlier, so all 88 slots hold a value once initialization completes
     * without error.
     */
    public static final SoundEvent SOUND_84 = registerSound(constant84());

    /**
     * Private and empty, so no instances exist; every member is static, and outside code can reach
     * only the public fields and init().
     */
    private ModSounds() {
    }

    /**
     * Builds the array stored in NUMBERED_SOUNDS during static initialization by registering one
     * event per slot, in slot order.
     */
    private static SoundEvent[] createNumberedSounds() {
        // Registers twelve events whose paths share one prefix followed by 1 to 12.
        SoundEvent[] sounds = new SoundEvent[12];
        // The loop bound comes from the array length, so changing the size on the line above
        // changes both how many numbered events exist and the highest suffix.
        for (int i = 0; i < sounds.length; i++) {
            // String concatenation appends the decimal int i + 1 to the prefix from constant85: i
            // = 0 gives suffix 1 and i = 11 gives suffix 12, with no zero padding. constant85
            // resolves on the first pass; the other eleven passes read its cached cell 86.
            sounds[i] = registerSound(constant85() + (i + 1));
        }
        // An exception inside the loop stops the method before this return, so the field is never
        // assigned a partly filled array.
        return sounds;
    }

    /**
     * Turns a path into a registered sound event. The namespace comes from constant86, and the
     * single ResourceLocation built from both parts serves as the registry key and as the location
     * the SoundEvent refers to.
     */
    private static SoundEvent registerSound(String path) {
        // fromNamespaceAndPath validates both parts and throws on characters that Minecraft
        // identifiers do not allow, so a malformed resolved path fails here, inside the calling
        // field's static initializer.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(constant86(), path);
        // createVariableRangeEvent makes an event with no fixed range, so its audible distance
        // follows the volume it is played at. Whatever registerById returns is what the public
        // field holds.
        return DeferredRegistration.registerById(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Calls after the first find the class already initialized and do nothing. If initialization
     * failed earlier, the JVM throws NoClassDefFoundError from this call instead.
     */
    public static void init() {
        // Calling this loads the class so the static registrations run.
    }

    // Bootstrap method: XOR-decodes a constant with a seed derived from the caller class and the name.
    private static Object olp(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
        // The seed depends on the class the lookup was created for, so the same encoded text would
        // usually give a different result if the lookup belonged to another class.
        Class<?> owner = lookup.lookupClass();
        // Java precedence groups this as (classHash * 31 + nameHash) ^ 0xE072076F, with int
        // arithmetic wrapping on overflow, so changing either the owner class name or the name
        // argument changes the starting seed.
        int seed = owner.getName().hashCode() * 31 + name.hashCode() ^ 0xE072076F;
        // toCharArray returns a new array, so the loop works on a private buffer and leaves the
        // encoded argument string untouched.
        char[] data = encoded.toCharArray();
        // The seed advances once per position, so equal characters at different positions are
        // XORed with different values. Running the same loop over the output with the same seed
        // restores the input.
        for (int i = 0; i < data.length; i++) {
            // A linear congruential step on a 32-bit int that wraps silently. For example, a seed
            // of 1 becomes 1103515245 + 12345 = 1103527590.
            seed = seed * 1103515245 + 12345;
            // Only the top 16 bits of the new seed are used, and they fit a char exactly, so the
            // compound assignment narrows back to char without losing bits. Continuing the
            // example, 1103527590 >>> 16 = 16838 is the value XORed into that character.
            data[i] ^= seed >>> 16;
        }
        // The requested type picks the shape of the result. Every constant helper in this class
        // passes String.class, so only the final branch runs for them.
        if (type == long.class) {
            // Four chars are packed big-endian into 64 bits. Chars are unsigned, so no sign bits
            // spread into the higher positions: chars 0x0001, 0x0002, 0x0003 and 0x0004 give
            // 0x0001000200030004L. Fewer than four chars makes the array access throw.
            return (long) data[0] << 48 | (long) data[1] << 32
                    | (long) data[2] << 16 | data[3];
        }
        if (type == int.class) {
            // Two chars form an int, the first one high: chars 0x0012 and 0x0034 give 0x00120034.
            // A first char of 0x8000 or more makes the int negative, because its top bit lands in
            // the sign bit.
            return data[0] << 16 | data[1];
        }
        // Any other type gets the chars as a String. It is interned, so equal results resolved
        // through different cells share one instance.
        return new String(data).intern();
    }

    /**
     * Lazily resolves the path for SOUND_0 and caches it in cell 0. This is the one helper whose
     * cell equals its number; from constant1 onward each helper is shifted by one, because cell 1
     * holds the bootstrap handle.
     */
    private static String constant0() {
        // A non-null cell holds either the resolved value or the error from an earlier failed
        // attempt; get() below handles both without retrying.
        Linkage cached = Linkage.cells.get(0);
        // Two threads can both see null here and both resolve. keep lets only the first stored
        // result win and hands that winner back to each of them.
        if (cached == null) {
            try {
                // The arguments after the handle are the lookup, name, expected type and encoded
                // text, in the order listed by bootstrapType. The lookup is created inside
                // ModSounds, so its lookup class is ModSounds itself.
                cached = Linkage.keep(0,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                // Catching LinkageError also covers BootstrapMethodError, which Linkage.constant
                // uses to wrap every non-Error failure, and any error rethrown by a failed
                // bootstrapHandle(). All of them are cached, so every later call fails the same
                // way.
                cached = Linkage.keep(0, null, error);
            }
        }
        // get() rethrows a cached error. Otherwise the String cast holds, because the expected
        // type passed above is String.class and Linkage.constant converts the bootstrap result to
        // that type.
        return (String) cached.get();
    }

    /**
     * Finds, once, the static method of ModSounds whose type matches bootstrapType and caches its
     * handle in cell 1. Every constant helper calls this first, so after the first success the
     * call costs one array read.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        if (cached == null) {
            try {
                // findStatic runs on a lookup created inside ModSounds, which has access to the
                // class's private static methods.
                cached = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(
                        ModSounds.class,
                        "",
                        bootstrapType()
                ),
                        null);
            } catch (ReflectiveOperationException failure) {
                // ReflectiveOperationException is checked, so Linkage.failure converts it into the
                // matching unchecked LinkageError. That way every cell stores the same kind of
                // error, and get() can throw it without a throws clause.
                cached = Linkage.keep(
                        1,
                        null,
                        Linkage.failure(failure)
                );
            } catch (LinkageError error) {
                // A LinkageError raised during the lookup itself, such as a class loading failure,
                // is cached as it is.
                cached = Linkage.keep(1, null, error);
            }
        }
        // Every caller invokes this inside a try that catches LinkageError, so a cached failure
        // here is caught again by each constant helper and copied into that helper's own cell.
        return (MethodHandle) cached.get();
    }

    /**
     * Builds the type (Lookup, String, Class, String) returning Object. This is the shape of the
     * argument list each constant helper passes to the bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            Class.class,
            String.class
        };
        // A new MethodType is built on each call, but only calls made while cell 1 is empty reach
        // this method, because the handle is cached afterwards.
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Path for SOUND_1, cached in cell 2. From here to constant86, each helper's cell index is one
     * more than its number.
     */
    private static String constant1() {
        Linkage cached = Linkage.cells.get(2);
        if (cached == null) {
            try {
                cached = Linkage.keep(2,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(2, null, error);
            }
        }
        // Once this cell is filled, a call skips the whole try block and returns the cached string
        // without invoking the bootstrap.
        return (String) cached.get();
    }

    private static String constant2() {
        Linkage cached = Linkage.cells.get(3);
        if (cached == null) {
            try {
                cached = Linkage.keep(3,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(3, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant3() {
        Linkage cached = Linkage.cells.get(4);
        if (cached == null) {
            try {
                cached = Linkage.keep(4,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(4, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Path for SOUND_4 in cell 5. Each helper's index appears three times, in the read and in both
     * keep calls. Copying a helper without changing all three would let two helpers share a slot
     * and return each other's value.
     */
    private static String constant4() {
        Linkage cached = Linkage.cells.get(5);
        if (cached == null) {
            try {
                cached = Linkage.keep(5,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                // Linkage.constant turns any non-Error failure into BootstrapMethodError, so this
                // catch sees failures of the bootstrap method itself, not only linkage problems.
                cached = Linkage.keep(5, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant5() {
        Linkage cached = Linkage.cells.get(6);
        if (cached == null) {
            try {
                cached = Linkage.keep(6,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(6, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant6() {
        Linkage cached = Linkage.cells.get(7);
        if (cached == null) {
            try {
                cached = Linkage.keep(7,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(7, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant7() {
        Linkage cached = Linkage.cells.get(8);
        if (cached == null) {
            try {
                cached = Linkage.keep(8,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(8, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * SOUND_8 reads this value only once, during static initialization. The cache matters more for
     * helpers called repeatedly, such as constant85 and constant86.
     */
    private static String constant8() {
        Linkage cached = Linkage.cells.get(9);
        if (cached == null) {
            try {
                cached = Linkage.keep(9,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(9, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant9() {
        Linkage cached = Linkage.cells.get(10);
        if (cached == null) {
            try {
                cached = Linkage.keep(10,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(10, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Path for SOUND_10 in cell 11. On success the stored Linkage carries the resolved String and
     * a null error.
     */
    private static String constant10() {
        Linkage cached = Linkage.cells.get(11);
        if (cached == null) {
            try {
                cached = Linkage.keep(11,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(11, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant11() {
        Linkage cached = Linkage.cells.get(12);
        if (cached == null) {
            try {
                cached = Linkage.keep(12,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(12, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant12() {
        Linkage cached = Linkage.cells.get(13);
        if (cached == null) {
            try {
                cached = Linkage.keep(13,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(13, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant13() {
        Linkage cached = Linkage.cells.get(14);
        if (cached == null) {
            try {
                cached = Linkage.keep(14,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(14, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant14() {
        Linkage cached = Linkage.cells.get(15);
        if (cached == null) {
            try {
                cached = Linkage.keep(15,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(15, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant15() {
        Linkage cached = Linkage.cells.get(16);
        if (cached == null) {
            try {
                cached = Linkage.keep(16,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(16, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant16() {
        Linkage cached = Linkage.cells.get(17);
        if (cached == null) {
            try {
                cached = Linkage.keep(17,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(17, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant17() {
        Linkage cached = Linkage.cells.get(18);
        if (cached == null) {
            try {
                cached = Linkage.keep(18,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(18, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant18() {
        Linkage cached = Linkage.cells.get(19);
        if (cached == null) {
            try {
                cached = Linkage.keep(19,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(19, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant19() {
        // AtomicReferenceArray.get has volatile read semantics, so a Linkage stored by another
        // thread is seen fully built, with both final fields set.
        Linkage cached = Linkage.cells.get(20);
        if (cached == null) {
            try {
                cached = Linkage.keep(20,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(20, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant20() {
        Linkage cached = Linkage.cells.get(21);
        if (cached == null) {
            try {
                cached = Linkage.keep(21,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(21, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant21() {
        Linkage cached = Linkage.cells.get(22);
        if (cached == null) {
            try {
                cached = Linkage.keep(22,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(22, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant22() {
        Linkage cached = Linkage.cells.get(23);
        if (cached == null) {
            try {
                cached = Linkage.keep(23,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(23, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant23() {
        Linkage cached = Linkage.cells.get(24);
        if (cached == null) {
            try {
                cached = Linkage.keep(24,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(24, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant24() {
        Linkage cached = Linkage.cells.get(25);
        if (cached == null) {
            try {
                cached = Linkage.keep(25,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(25, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant25() {
        Linkage cached = Linkage.cells.get(26);
        if (cached == null) {
            try {
                cached = Linkage.keep(26,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(26, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant26() {
        Linkage cached = Linkage.cells.get(27);
        if (cached == null) {
            try {
                cached = Linkage.keep(27,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(27, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant27() {
        Linkage cached = Linkage.cells.get(28);
        if (cached == null) {
            try {
                cached = Linkage.keep(28,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(28, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant28() {
        Linkage cached = Linkage.cells.get(29);
        if (cached == null) {
            try {
                cached = Linkage.keep(29,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(29, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant29() {
        Linkage cached = Linkage.cells.get(30);
        if (cached == null) {
            try {
                cached = Linkage.keep(30,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(30, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant30() {
        Linkage cached = Linkage.cells.get(31);
        if (cached == null) {
            try {
                cached = Linkage.keep(31,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(31, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant31() {
        Linkage cached = Linkage.cells.get(32);
        if (cached == null) {
            try {
                cached = Linkage.keep(32,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(32, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant32() {
        Linkage cached = Linkage.cells.get(33);
        if (cached == null) {
            try {
                cached = Linkage.keep(33,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(33, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant33() {
        Linkage cached = Linkage.cells.get(34);
        if (cached == null) {
            try {
                cached = Linkage.keep(34,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(34, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant34() {
        Linkage cached = Linkage.cells.get(35);
        if (cached == null) {
            try {
                cached = Linkage.keep(35,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(35, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant35() {
        Linkage cached = Linkage.cells.get(36);
        if (cached == null) {
            try {
                cached = Linkage.keep(36,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(36, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant36() {
        Linkage cached = Linkage.cells.get(37);
        if (cached == null) {
            try {
                cached = Linkage.keep(37,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(37, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant37() {
        Linkage cached = Linkage.cells.get(38);
        if (cached == null) {
            try {
                cached = Linkage.keep(38,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(38, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant38() {
        Linkage cached = Linkage.cells.get(39);
        if (cached == null) {
            try {
                cached = Linkage.keep(39,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(39, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant39() {
        Linkage cached = Linkage.cells.get(40);
        if (cached == null) {
            try {
                cached = Linkage.keep(40,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(40, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant40() {
        Linkage cached = Linkage.cells.get(41);
        if (cached == null) {
            try {
                cached = Linkage.keep(41,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                // Storing the error ends resolution for this cell for the life of the class.
                // Nothing in this class clears a cell, so a failure is never retried.
                cached = Linkage.keep(41, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant41() {
        Linkage cached = Linkage.cells.get(42);
        if (cached == null) {
            try {
                cached = Linkage.keep(42,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(42, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant42() {
        Linkage cached = Linkage.cells.get(43);
        if (cached == null) {
            try {
                cached = Linkage.keep(43,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(43, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant43() {
        Linkage cached = Linkage.cells.get(44);
        if (cached == null) {
            try {
                cached = Linkage.keep(44,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(44, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant44() {
        Linkage cached = Linkage.cells.get(45);
        if (cached == null) {
            try {
                cached = Linkage.keep(45,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(45, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant45() {
        Linkage cached = Linkage.cells.get(46);
        if (cached == null) {
            try {
                cached = Linkage.keep(46,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(46, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant46() {
        Linkage cached = Linkage.cells.get(47);
        if (cached == null) {
            try {
                cached = Linkage.keep(47,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(47, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant47() {
        Linkage cached = Linkage.cells.get(48);
        if (cached == null) {
            try {
                cached = Linkage.keep(48,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(48, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant48() {
        Linkage cached = Linkage.cells.get(49);
        if (cached == null) {
            try {
                cached = Linkage.keep(49,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(49, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant49() {
        Linkage cached = Linkage.cells.get(50);
        if (cached == null) {
            try {
                cached = Linkage.keep(50,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(50, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Path for SOUND_50 in cell 51. Like every single-field helper, it is called from exactly one
     * field initializer.
     */
    private static String constant50() {
        Linkage cached = Linkage.cells.get(51);
        if (cached == null) {
            try {
                cached = Linkage.keep(51,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(51, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant51() {
        Linkage cached = Linkage.cells.get(52);
        if (cached == null) {
            try {
                cached = Linkage.keep(52,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(52, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant52() {
        Linkage cached = Linkage.cells.get(53);
        if (cached == null) {
            try {
                cached = Linkage.keep(53,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(53, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant53() {
        Linkage cached = Linkage.cells.get(54);
        if (cached == null) {
            try {
                cached = Linkage.keep(54,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(54, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant54() {
        Linkage cached = Linkage.cells.get(55);
        if (cached == null) {
            try {
                cached = Linkage.keep(55,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(55, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant55() {
        Linkage cached = Linkage.cells.get(56);
        if (cached == null) {
            try {
                cached = Linkage.keep(56,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(56, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant56() {
        Linkage cached = Linkage.cells.get(57);
        if (cached == null) {
            try {
                cached = Linkage.keep(57,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(57, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant57() {
        Linkage cached = Linkage.cells.get(58);
        if (cached == null) {
            try {
                cached = Linkage.keep(58,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(58, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant58() {
        Linkage cached = Linkage.cells.get(59);
        if (cached == null) {
            try {
                cached = Linkage.keep(59,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(59, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant59() {
        Linkage cached = Linkage.cells.get(60);
        if (cached == null) {
            try {
                cached = Linkage.keep(60,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(60, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant60() {
        Linkage cached = Linkage.cells.get(61);
        if (cached == null) {
            try {
                cached = Linkage.keep(61,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(61, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant61() {
        Linkage cached = Linkage.cells.get(62);
        if (cached == null) {
            try {
                cached = Linkage.keep(62,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(62, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant62() {
        Linkage cached = Linkage.cells.get(63);
        if (cached == null) {
            try {
                cached = Linkage.keep(63,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(63, null, error);
            }
        }
        // An Error that is not a LinkageError, such as OutOfMemoryError, escapes the try uncached,
        // so the next call on this cell resolves again.
        return (String) cached.get();
    }

    private static String constant63() {
        Linkage cached = Linkage.cells.get(64);
        if (cached == null) {
            try {
                cached = Linkage.keep(64,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(64, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant64() {
        Linkage cached = Linkage.cells.get(65);
        if (cached == null) {
            try {
                cached = Linkage.keep(65,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(65, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant65() {
        Linkage cached = Linkage.cells.get(66);
        if (cached == null) {
            try {
                cached = Linkage.keep(66,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(66, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant66() {
        Linkage cached = Linkage.cells.get(67);
        if (cached == null) {
            try {
                cached = Linkage.keep(67,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(67, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant67() {
        Linkage cached = Linkage.cells.get(68);
        if (cached == null) {
            try {
                cached = Linkage.keep(68,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(68, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant68() {
        Linkage cached = Linkage.cells.get(69);
        if (cached == null) {
            try {
                cached = Linkage.keep(69,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(69, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant69() {
        Linkage cached = Linkage.cells.get(70);
        if (cached == null) {
            try {
                cached = Linkage.keep(70,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(70, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant70() {
        Linkage cached = Linkage.cells.get(71);
        if (cached == null) {
            try {
                cached = Linkage.keep(71,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(71, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant71() {
        Linkage cached = Linkage.cells.get(72);
        if (cached == null) {
            try {
                cached = Linkage.keep(72,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(72, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant72() {
        Linkage cached = Linkage.cells.get(73);
        if (cached == null) {
            try {
                cached = Linkage.keep(73,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(73, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant73() {
        Linkage cached = Linkage.cells.get(74);
        if (cached == null) {
            try {
                cached = Linkage.keep(74,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(74, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Path for SOUND_74. It is the first helper called after NUMBERED_SOUNDS has filled cell 86.
     */
    private static String constant74() {
        Linkage cached = Linkage.cells.get(75);
        if (cached == null) {
            try {
                cached = Linkage.keep(75,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(75, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant75() {
        Linkage cached = Linkage.cells.get(76);
        if (cached == null) {
            try {
                cached = Linkage.keep(76,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(76, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant76() {
        Linkage cached = Linkage.cells.get(77);
        if (cached == null) {
            try {
                cached = Linkage.keep(77,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(77, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant77() {
        Linkage cached = Linkage.cells.get(78);
        if (cached == null) {
            try {
                cached = Linkage.keep(78,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(78, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant78() {
        Linkage cached = Linkage.cells.get(79);
        if (cached == null) {
            try {
                cached = Linkage.keep(79,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(79, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant79() {
        Linkage cached = Linkage.cells.get(80);
        if (cached == null) {
            try {
                cached = Linkage.keep(80,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(80, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant80() {
        Linkage cached = Linkage.cells.get(81);
        if (cached == null) {
            try {
                cached = Linkage.keep(81,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(81, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant81() {
        Linkage cached = Linkage.cells.get(82);
        if (cached == null) {
            try {
                cached = Linkage.keep(82,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(82, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant82() {
        Linkage cached = Linkage.cells.get(83);
        if (cached == null) {
            try {
                cached = Linkage.keep(83,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(83, null, error);
            }
        }
        return (String) cached.get();
    }

    private static String constant83() {
        Linkage cached = Linkage.cells.get(84);
        if (cached == null) {
            try {
                cached = Linkage.keep(84,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(84, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Path for SOUND_84, the last single-field helper, in cell 85.
     */
    private static String constant84() {
        Linkage cached = Linkage.cells.get(85);
        if (cached == null) {
            try {
                cached = Linkage.keep(85,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(85, null, error);
            }
        }
        return (String) cached.get();
    }

    /**
     * Supplies the shared prefix of the twelve numbered paths. createNumberedSounds calls it once
     * per loop pass, so only the first pass resolves it and the other eleven read cell 86.
     */
    private static String constant85() {
        Linkage cached = Linkage.cells.get(86);
        if (cached == null) {
            try {
                cached = Linkage.keep(86,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(86, null, error);
            }
        }
        // The prefix comes back without any number; createNumberedSounds appends the suffix.
        return (String) cached.get();
    }

    /**
     * Supplies the namespace for every identifier. registerSound calls it for all ninety-seven
     * registrations, eighty-five single fields plus twelve numbered ones, so a failure here stops
     * the very first field.
     */
    private static String constant86() {
        Linkage cached = Linkage.cells.get(87);
        if (cached == null) {
            try {
                cached = Linkage.keep(87,
                        Linkage.constant(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        String.class,
                        ""
                ),
                        null);
            } catch (LinkageError error) {
                cached = Linkage.keep(87, null, error);
            }
        }
        // First resolved while SOUND_0 registers, after constant0 has filled cell 0, because the
        // path argument is evaluated before registerSound's body runs.
        return (String) cached.get();
    }

    /**
     * Holds one resolution outcome, either a value or a LinkageError. It also owns the shared cell
     * array that gives each constant helper and bootstrapHandle a write-once slot.
     */
    private static final class Linkage {

        /**
         * There are 88 slots: cell 0 for constant0, cell 1 for the bootstrap handle, and cells 2
         * to 87 for constant1 to constant86. Adding a helper means growing this size, because an
         * index past 87 makes the array throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells
                = new AtomicReferenceArray<>(88);
        /**
         * The resolved object when resolution succeeded; null when an error is stored.
         */
        final Object value;
        /**
         * Non-null marks a failed resolution; get() checks it before looking at value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes an outcome only if the cell is still empty, then returns whatever the cell
         * holds. The first stored outcome is therefore permanent, and racing callers all receive
         * the same instance.
         */
        static Linkage keep(
                int cell,
                Object value,
                LinkageError error
        ) {
            // compareAndSet fails without an exception when another thread stored first, and its
            // result is ignored because the read below returns the winner either way. For example,
            // if threads A and B both resolve cell 5 and A stores first, B's Linkage is dropped
            // and B returns A's.
            cells.compareAndSet(
                    cell,
                    null,
                    new Linkage(value, error)
            );
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error, the same instance on every call, instead of attempting the
         * resolution again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object callSite(
                MethodHandle bootstrap,
                Object... args
        ) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Runs a bootstrap handle for one constant. The args go to the handle unchanged, and
         * args[2] must be the Class the result is converted to.
         */
        static Object constant(
                MethodHandle bootstrap,
                Object... args
        ) {
            try {
                // Rejects, before invoking it, a handle whose first parameter is not a Lookup; a
                // handle with fewer than two parameters is rejected here as well.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity(type).invoke converts the bootstrap's Object result to the requested
                // type, so a result of the wrong class throws ClassCastException, which the catch
                // below wraps. With String.class, a String result passes through unchanged.
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                // Errors, including any LinkageError from the bootstrap, pass through unwrapped,
                // so callers cache them as they are.
                throw error;
            } catch (Throwable throwable) {
                // Every checked or runtime exception becomes a BootstrapMethodError, which is a
                // LinkageError, so the single catch clause in each helper is enough.
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a checked reflective exception to an unchecked LinkageError that bootstrapHandle
         * can store in its cell.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            // A LinkageError already present as the cause, such as one raised while loading a
            // class during the lookup, is returned directly rather than nested again.
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any reflective exception not
            // matched below. The three checks after it test unrelated exception types, so at most
            // one replaces it.
            LinkageError failure = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                failure = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                // For example, a NoSuchMethodException with message m and no cause becomes a
                // NoSuchMethodError with message m whose cause is that exception.
                failure = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(error.getMessage());
            }
            // When a cause exists, the new error links straight to it, skipping the reflective
            // wrapper; otherwise the reflective exception itself becomes the cause.
            failure.initCause(error.getCause() == null ? error : error.getCause());
            return failure;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
