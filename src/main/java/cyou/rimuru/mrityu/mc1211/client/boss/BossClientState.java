/*
 * Holds the client's view of the boss fight in static fields: the last status packet and when it
 * arrived, a bounded queue of recent events, a flash timestamp and a shake deadline. Network
 * handlers feed it through setState, onEvent and onShake, and reset puts every field back to its
 * starting value. Render code reads getState, getElapsedTicks, applyFlashFx and isShaking, while
 * tick polls the key that init registers. Several long and string constants come from helper
 * methods that resolve a value once through a method handle and cache it, or its LinkageError, in
 * one cell of an atomic array.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1II1;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.StatusRequestPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IdPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SequencedCollections;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.client.platform.ClientPlatform;
import cyou.rimuru.rimulib.mc1211.client.render.ScreenFx;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class BossClientState {

    /**
     * Cap on the recent-event queue; onEvent drops the oldest entries once more than 32 are held.
     */
    private static final int MAX_QUEUED = 32;

    /**
     * Stays null until init runs, and tick does nothing while it is null, so init must come first.
     */
    private static KeyMapping toggleKey;

    /**
     * Starting state; reset builds the same value, so both lines must change together.
     */
    private static BossStatusPacket bossState = new BossStatusPacket(false, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0);
    /**
     * Set only by setState, so it stays 0 until the first status packet arrives.
     */
    private static long stateTime;

    /**
     * Both starting times come from resolved constants, and reset reassigns them from separate
     * constants.
     */
    private static long flashTime = longConstant0();
    private static long shakeUntil = longConstant1();

    /**
     * Oldest event first; appended at the tail and trimmed from the head.
     */
    private static final ArrayDeque<TimedEvent> recent = new ArrayDeque<>();

    private BossClientState() {
    }

    /**
     * Registers the key with V as its default and the resolved string as its category.
     */
    public static void init() {
        String category = stringConstant2();
        toggleKey = ClientPlatform.get().registerKey(new KeyMapping(
                stringConstant3(), InputConstants.Type.KEYSYM,
                InputConstants.KEY_V, category));
    }

    /** Drains the key; each press sends a request to the server while the state allows it. */
    public static void tick(Minecraft mc) {
        if (toggleKey == null) {
            return;
        }
        // The loop drains every queued press in one tick; each press sends its own request when a
        // player exists, no screen is open and the current state's do__3 is true.
        while (toggleKey.consumeClick()) {
            if (mc.player != null && mc.screen == null && bossState.do__3()) {
                RimuNetClient.sendToServer(new StatusRequestPacket(1));
            }
        }
    }

    public static void setState(BossStatusPacket state) {
        // The arrival time is recorded together with the state, so getElapsedTicks measures from
        // this call.
        bossState = state;
        stateTime = Util.getMillis();
    }

    public static void onEvent(IdPacket event) {
        long now = Util.getMillis();
        recent.addLast(new TimedEvent(event, now));
        // A loop rather than a single removal keeps the size at or below MAX_QUEUED.
        while (recent.size() > MAX_QUEUED) {
            SequencedCollections.takeFirstOfDeque(recent);
        }
        // Marks the flash time when this kind of event targets the local player.
        Minecraft mc = Minecraft.getInstance();
        // Only events at level 6 whose id matches the local player's entity id set the flash time;
        // other events are only queued.
        if (event.level() == 6 && mc.player != null
                && mc.player.getId() == event.id()) {
            flashTime = now;
        }
    }

    public static void reset() {
        bossState = new BossStatusPacket(false, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0);
        // Clearing the queue and resetting both timers removes any flash or shake left from
        // before.
        recent.clear();
        flashTime = longConstant4();
        shakeUntil = longConstant5();
    }

    public static BossStatusPacket getState() {
        return bossState;
    }

    /** Ticks since the last state update. */
    public static float getElapsedTicks() {
        // 50 ms per tick, so 125 ms after setState this returns 2.5.
        return (Util.getMillis() - stateTime) / 50.0f;
    }

    /** A brief desaturate + zoom-blur spike after a flash. */
    public static void applyFlashFx(ScreenFx fx) {
        // The value is negative when flashTime lies in the future, and such cases are skipped like
        // expired ones.
        long since = Util.getMillis() - flashTime;
        if (since < 0 || since > longConstant6()) {
            return;
        }
        // Rises linearly over the first 60 ms and then falls, reaching zero at 500 ms; at 30 ms, t
        // = 0.5 × 0.94 = 0.47, which gives desaturate 0.2585 and zoomBlur 0.1645.
        float t = Math.min(1.0f, since / 60.0f) * (1.0f - since / 500.0f);
        // Math.max keeps a stronger value that another effect has already set.
        fx.desaturate = Math.max(fx.desaturate, t * 0.55f);
        fx.zoomBlur = Math.max(fx.zoomBlur, t * 0.35f);
    }

    public static void onShake(I1II1 call) {
        // Only byteValue 1 sets a new deadline of count times a resolved per-unit length past now;
        // other values leave the current deadline in place.
        if (call.byteValue() == 1) {
            shakeUntil = Util.getMillis() + call.count() * longConstant7();
        }
    }

    /** True while the shake window lasts. */
    public static boolean isShaking() {
        return Util.getMillis() < shakeUntil;
    }

    /**
     * Pairs an event with its arrival time in milliseconds.
     */
    public record TimedEvent(IdPacket event, long timeMillis) {
    }

    /**
     * XORs each char of the encoded string with a key stream, then returns the result as a long,
     * an int or an interned string depending on the requested type.
     */
    private static Object decode(MethodHandles.Lookup __l, String __s, Class<?> __t, String __e) {
        // The seed depends on the lookup class name and the name argument, so the same input
        // decodes differently for a different class or name.
        int __k = (__l.lookupClass().getName().hashCode() * 31 + __s.hashCode()) ^ 0x8CBFBF34;
        char[] __c = __e.toCharArray();
        for (int __i = 0; __i < __c.length; __i++) {
            // A linear congruential step; the top 16 bits of the key are XORed into the char.
            __k = __k * 1103515245 + 12345;
            __c[__i] ^= __k >>> 16;
        }
        // A long packs the first four chars at 16 bits each and an int packs two, so the input
        // must hold at least that many chars.
        if (__t == long.class) {
            long __r = __c[0];
            __r = (__r << 16) | __c[1];
            __r = (__r << 16) | __c[2];
            return (__r << 16) | __c[3];
        }
        if (__t == int.class) {
            return (__c[0] << 16) | __c[1];
        }
        return new String(__c).intern();
    }

    /**
     * Returns the cached value for cell 0 if one is present; otherwise it resolves the value
     * through the bootstrap handle and stores it. A failure is stored too, so later calls rethrow
     * the same error.
     */
    private static long longConstant0() {
        Linkage __linked = Linkage.cells.get(0);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    0,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(0, null, __failure);
        }
        return (long) __linked.get();
    }

    /**
     * Cell 1 caches the bootstrap handle that every constant helper shares, so the lookup runs
     * once.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage __linked = Linkage.cells.get(1);
        if (__linked != null) {
            return (MethodHandle) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                            BossClientState.class, "", bootstrapType()),
                    null);
        } catch (ReflectiveOperationException __failure) {
            // Reflective exceptions are turned into the matching LinkageError before they are
            // cached.
            __linked = Linkage.keep(1, null, Linkage.failure(__failure));
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(1, null, __failure);
        }
        return (MethodHandle) __linked.get();
    }

    private static MethodType bootstrapType() {
        // The signature (Lookup, String, Class, String) returning Object matches decode.
        Class<?>[] joi = new Class<?>[]{MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, joi);
    }

    /**
     * Follows the same pattern as longConstant0, using cell 2.
     */
    private static long longConstant1() {
        Linkage __linked = Linkage.cells.get(2);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    2,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(2, null, __failure);
        }
        return (long) __linked.get();
    }

    /**
     * Follows the same pattern, using cell 3; init calls it for the key category.
     */
    private static String stringConstant2() {
        Linkage __linked = Linkage.cells.get(3);
        if (__linked != null) {
            return (String) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    3,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(3, null, __failure);
        }
        return (String) __linked.get();
    }

    private static String stringConstant3() {
        Linkage __linked = Linkage.cells.get(4);
        if (__linked != null) {
            return (String) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    4,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(4, null, __failure);
        }
        return (String) __linked.get();
    }

    private static long longConstant4() {
        Linkage __linked = Linkage.cells.get(5);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    5,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(5, null, __failure);
        }
        return (long) __linked.get();
    }

    private static long longConstant5() {
        Linkage __linked = Linkage.cells.get(6);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    6,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(6, null, __failure);
        }
        return (long) __linked.get();
    }

    private static long longConstant6() {
        Linkage __linked = Linkage.cells.get(7);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    7,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(7, null, __failure);
        }
        return (long) __linked.get();
    }

    private static long longConstant7() {
        Linkage __linked = Linkage.cells.get(8);
        if (__linked != null) {
            return (long) __linked.get();
        }
        try {
            __linked = Linkage.keep(
                    8,
                    Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", long.class, ""),
                    null);
        } catch (LinkageError __failure) {
            __linked = Linkage.keep(8, null, __failure);
        }
        return (long) __linked.get();
    }

    /**
     * Holds either a resolved value or the error that resolution raised; cells has 9 slots, one
     * for each index from 0 to 8 used above.
     */
    private static final class Linkage {

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);

        final Object value;

        final LinkageError error;

        Linkage(Object o, LinkageError e) {
            value = o;
            error = e;
        }

        /**
         * compareAndSet stores only into an empty slot, so when two threads race, the first stored
         * result wins and both return that result.
         */
        static Linkage keep(int i, Object o, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage(o, e));
            return cells.get(i);
        }

        /**
         * Rethrows a cached failure on every call instead of retrying the resolution.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The unchecked generic cast lets any throwable escape without a throws clause.
         */
        static <T extends Throwable> RuntimeException pass(Throwable __t) throws T {
            throw (T) __t;
        }

        /**
         * Runs a bootstrap handle, which must return a CallSite whose target type equals the third
         * argument; any non-Error throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle __h, Object... __a) {
            try {
                Object __o = __h.invokeWithArguments(__a);
                if (!(__o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) __o).getTarget().type().equals(__a[2])) {
                    throw new WrongMethodTypeException();
                }
                return __o;
            } catch (Error __e) {
                throw __e;
            } catch (Throwable __t) {
                throw new BootstrapMethodError(__t);
            }
        }

        /**
         * The handle must take a Lookup first and at least two parameters; its result passes
         * through identity of the requested type, which unboxes or casts it, so a result of the
         * wrong type ends up as a BootstrapMethodError.
         */
        static Object constant(MethodHandle __h, Object... __a) {
            try {
                if (__h.type().parameterCount() < 2
                        || __h.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) __a[2])
                        .invoke(__h.invokeWithArguments(__a));
            } catch (Error __e) {
                throw __e;
            } catch (Throwable __t) {
                throw new BootstrapMethodError(__t);
            }
        }

        /**
         * Returns the cause if it is already a LinkageError; otherwise it maps access, method and
         * field lookup failures to their Error counterparts and everything else to
         * IncompatibleClassChangeError, keeping the original as the cause.
         */
        static LinkageError failure(ReflectiveOperationException __e) {
            if (__e.getCause() instanceof LinkageError) {
                return (LinkageError) __e.getCause();
            }
            LinkageError __f = new IncompatibleClassChangeError(__e.getMessage());
            if (__e instanceof IllegalAccessException) {
                __f = new IllegalAccessError(__e.getMessage());
            }
            if (__e instanceof NoSuchMethodException) {
                __f = new NoSuchMethodError(__e.getMessage());
            }
            if (__e instanceof NoSuchFieldException) {
                __f = new NoSuchFieldError(__e.getMessage());
            }
            __f.initCause(__e.getCause() != null ? __e.getCause() : __e);
            return __f;
        }
    }
}
