/*
 * Schedules and drives a client-side ceremony effect for one site: the constructor fixes its
 * geometry, start() registers it and links it to the other ceremony systems, the per-tick hook
 * advances timed events and music, the render hooks add post passes and screen flashes, and the
 * teardown hook undoes each of these. Several timing thresholds and every shader name are resolved
 * lazily through the method-handle constant cells in this class. Every timed behaviour runs on one
 * shared clock, the local tick plus offset, so changing offset moves all of them together.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.ScreenFx;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class Ill11 extends SiteEffect {

    /**
     * Builds a seed from the hash of the lookup class name and the hash of name, then XORs each
     * char of text with the high bits of a linear congruential sequence stepped from that seed
     * (the int arithmetic wraps on overflow). For long it packs the first four chars at 16 bits
     * each, highest first, so chars {1,2,3,4} give 0x0001000200030004. For int it packs the first
     * two chars. For any other type it returns the interned string.
     */
    private static Object tl(MethodHandles.Lookup lookup, String name, Class<?> type, String text) {
        int seed = (lookup.lookupClass().getName().hashCode() * 31 + name.hashCode()) ^ 0xff1e2bdb;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            seed = seed * 1103515245 + 12345;
            chars[i] = (char) (chars[i] ^ (seed >>> 16));
        }
        if (type == long.class) {
            return ((long) chars[0] << 48) | ((long) chars[1] << 32)
                    | ((long) chars[2] << 16) | (long) chars[3];
        }
        if (type == int.class) {
            return (chars[0] << 16) | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * Each cell accessor follows the same pattern: it reads its own slot, and on first use it
     * resolves the constant through the bootstrap handle and stores either the value or the
     * LinkageError. Later calls return the stored value or rethrow the stored error.
     */
    private static long longCell0() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                // The error is stored, so the same failure is thrown again on every later call
                // rather than linking being retried.
                linked = Linkage.keep(0, null, error);
            }
        }
        return (long) linked.get();
    }

    /**
     * Resolves and caches, in slot 1, a static method of this class with the bootstrap type; every
     * constant cell depends on this handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(
                        Ill11.class, "",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError so that they are
                // stored and rethrown like the other cell failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Lookup, String, Class, String returning Object; this matches the parameter list of tl.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[]{
                MethodHandles.Lookup.class, String.class, Class.class, String.class
        };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    private static long longCell1() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longCell2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longCell3() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (long) linked.get();
    }

    private static long longCell4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", long.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        return (long) linked.get();
    }

    private static String stringCell0() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell1() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell2() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell3() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell4() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell5() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell6() {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell7() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell8() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell9() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell10() {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell11() {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String stringCell12() {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * One resolved constant, or the error from resolving it; instances live in a shared array of
     * 19 slots, indexed 0 to 18 by the accessors above.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet makes the first stored result win: if two threads link the same slot, both
         * go on with whichever entry landed first.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        @SuppressWarnings("unused")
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
         * Rejects a bootstrap handle whose first parameter is not a Lookup, or that has fewer than
         * two parameters. It then invokes the handle with (lookup, name, type, text) and passes
         * the result through an identity handle of the requested type, which checks or unboxes it
         * to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                java.lang.invoke.MethodType type = bootstrap.type();
                if (type.parameterCount() < 2 || type.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                // Errors pass through unchanged; any other throwable is wrapped in a
                // BootstrapMethodError, so callers only need to catch LinkageError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Uses the cause directly if it is already a LinkageError. Otherwise it maps access,
         * method and field failures to their matching errors, and anything else to
         * IncompatibleClassChangeError, keeping the cause or the exception itself as the cause.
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

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** Distance in blocks within which the local player gets the cutscene. */
    private static final double NEAR_RANGE = 64.0;

    private static final int LEAD_TICKS = 30;

    private static final float FLASH_RATE = 0.05f;

    /**
     * Used for the spin phase, which is kept within 0 to TWO_PI.
     */
    private static final float TWO_PI = 6.2831855f;

    private final int baseY;
    private final Vec3 center;
    private final Vec3 target;
    private final Vec3 anchor;
    private final Vec3 fallback;
    private final boolean active;
    private final Il1lI layer;
    /**
     * Added to the local tick everywhere; it starts at the start-time lag and is corrected when it
     * drifts from the world clock.
     */
    private long offset;
    /**
     * Highest shifted tick already processed; the replay loop never goes below it, so no timed
     * event fires twice.
     */
    private int lastTick = Integer.MIN_VALUE;
    private float phase;
    /**
     * Last per-tick phase increment; the beam shader uses it to step the phase between ticks.
     */
    private float phaseStep;
    /**
     * True while this ceremony has music running; teardown and syncMusic use it to end the music
     * exactly once.
     */
    private boolean musicOn;

    private Ill11(SiteStartPacket site, long offset) {
        super(site);
        int[] layers = site.do__8();
        // With no layer heights, the base sits three blocks below the floored center height, for
        // example y 70.6 gives 67.
        baseY = layers.length > 0 ? layers[0] : Mth.floor(do__3.y) - 3;
        center = do__3;
        target = if_;
        anchor = AltarGeometry.layerAnchor(baseY);
        fallback = AltarGeometry.fallbackPoint(baseY);
        this.offset = offset;
        Minecraft mc = Minecraft.getInstance();
        // Only a local player within NEAR_RANGE of the target gets the layer, cutscene and music
        // stop, and only if the starting offset is still below the threshold in cell 0.
        active = mc.player != null
                && mc.player.position().distanceTo(target) <= NEAR_RANGE
                && offset < longCell0();
        layer = new Il1lI(active, anchor);
    }

    /**
     * Creates and registers the sequence for the site unless it is already over; a player
     * within {@value #NEAR_RANGE} blocks also gets the cutscene and the music is stopped.
     */
    public static void start(SiteStartPacket site) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        // Ticks since the site's start time; players who join late begin partway into the
        // sequence.
        long elapsed = mc.level.getGameTime() - site.do__7();
        // Skips starts that are already past the lifetime in cell 1, and duplicate packets for a
        // start time that has already begun.
        if (elapsed >= longCell1() || RunningCeremony.wasBegun(site.do__7())) {
            return;
        }
        // The offset is never below the minimum in cell 2.
        Ill11 ceremony = new Ill11(site, Math.max(elapsed, longCell2()));
        ClientEffectHub.addEffect(ceremony);
        // The ceremony must be registered with RunningCeremony before the cutscene is built from
        // it, and the cutscene only after every field has been set.
        IllIl.start(mc.level, ceremony.baseY);
        RunningCeremony.begin(ceremony);
        CeremonyBeams.start(ceremony.center, site.do__6(), ceremony.baseY);
        if (ceremony.active) {
            CutsceneDirector.play(CeremonyCutscene.forCeremony(ceremony));
            mc.getMusicManager().stopPlaying();
        }
    }

    /** Local tick shifted by the current offset. */
    float timeAt(float tick) {
        // The unshifted local time from for__2, moved by offset onto the ceremony timeline that
        // every render pass uses.
        return for__2(tick) + offset;
    }

    Vec3 center() { return center; }

    Vec3 target() { return target; }

    Vec3 anchor() { return anchor; }

    int baseY() { return baseY; }

    boolean isActive() { return active; }

    /** Position of the nearest boss within 12 blocks (horizontally) of the center, else the center. */
    Vec3 nearestBoss(float tick) {
        Minecraft mc = Minecraft.getInstance();
        cyou.rimuru.mrityu.mc1211.boss.II1l rig = null;
        // 144 is 12 squared. A strict comparison means a boss exactly 12 blocks away is ignored,
        // and the height difference is never considered.
        double bestSq = 144.0;
        for (cyou.rimuru.mrityu.mc1211.boss.II1l candidate : ClientBossLookup.bossesInLevel(mc)) {
            Vec3 anchorPos = candidate.do__11();
            double dx = anchorPos.x - center.x;
            double dz = anchorPos.z - center.z;
            if ((dx * dx + dz * dz) < bestSq) {
                bestSq = dx * dx + dz * dz;
                rig = candidate;
            }
        }
        return rig == null ? center : rig.do__12(tick);
    }

    @Override
    protected int do__5() {
        // Remaining lifetime: cell 3 minus the offset, floored at 1. For example, an offset past
        // the lifetime still yields 1 tick instead of zero or a negative value.
        return (int) Math.max(1L, longCell3() - offset);
    }

    @Override
    protected void do__3(Minecraft mc, ClientLevel level, int local) {
        // Resync the offset with the world clock once it has drifted too far.
        long world = level.getGameTime() - do__4;
        // The tick the world clock should show next. If world is 5 ticks ahead of desired and that
        // reaches the threshold in cell 4, offset grows by 5 and the two match again.
        long desired = local + 1L + offset;
        if (Math.abs(world - desired) >= longCell4()) {
            offset += world - desired;
        }
        local = (int) (local + offset);
        IllIl.onRender(level, local);
        // Replay ticks missed since the last update, at most six back.
        for (int t = Math.max(lastTick + 1, local - 6); t <= local; t++) {
            layer.do_(t);
            // Shakes fire only when the loop passes exactly that tick.
            if (t == 264) {
                ClientEffectHub.addShake(center, 0.9f, 600.0);
            }
            if (t == 456) {
                ClientEffectHub.addShake(center, 0.45f, 600.0);
            }
        }
        // Taking the max keeps lastTick from moving back when offset is corrected downwards.
        lastTick = Math.max(lastTick, local);
        // From tick 60 on the spin speed decays towards its base rate.
        float fromFlash2 = local - 60;
        if (fromFlash2 >= 0f) {
            // The rate is 1.1 + 7e^(-t/18) turns per second at 20 ticks a second. At tick 60 it is
            // 8.1 turns, or about 2.54 radians per tick, and it settles towards about 0.35 radians
            // per tick.
            phase += (phaseStep = TWO_PI * (1.1f + 7f * (float) Math.exp(-fromFlash2 / 18f)) / 20f);
            phase %= TWO_PI;
        }
        syncMusic(mc, local);
    }

    /** Plays the boss music during ticks 261..456 once the player is inside the area. */
    private void syncMusic(Minecraft mc, int local) {
        // The window is inclusive at both ends. Once the music is on, musicOn keeps it playing
        // even if the player leaves the arena; it stops only when the window ends or the player is
        // gone.
        boolean want = local >= 261 && local <= 456
                && mc.player != null
                && (musicOn || AltarGeometry.isInArena(mc.player.getBlockX(), mc.player.getBlockZ()));
        if (want) {
            musicOn = true;
            cyou.rimuru.mrityu.mc1211.client.boss.CeremonyMusic.start(mc.player);
        } else if (musicOn) {
            musicOn = false;
            cyou.rimuru.mrityu.mc1211.client.boss.CeremonyMusic.end();
        }
    }

    @Override
    protected void do__4() {
        // Teardown resets the layer, IllIl and the music, then clears the beams only when
        // RunningCeremony.end reports true for this ceremony, and finally stops the cutscene.
        layer.do__3();
        IllIl.reset();
        if (musicOn) {
            musicOn = false;
            cyou.rimuru.mrityu.mc1211.client.boss.CeremonyMusic.end();
        }
        if (RunningCeremony.end(this)) {
            CeremonyBeams.clear();
        }
        CutsceneDirector.stop(do__14());
    }

    @Override
    public void do__9(EffectFrame context, List<PostPass> passes) {
        ClientLevel level = context.do__2().level;
        if (level == null) {
            return;
        }
        // Nothing is drawn before the shifted timeline reaches zero.
        float tick = timeAt(context.do__3());
        if (tick < 0f) {
            return;
        }
        // Passes are added in this order: IllIl, pulse, sky, beams, ring. The sky and beam passes
        // go through PostPassRegistry rather than the passes list.
        IllIl.addPostPasses(context, tick, passes);
        Vec3 cam = context.do__4();
        // The pulse anchor uses the unshifted context time, while the pulse itself is timed by the
        // shifted tick.
        addPulse(tick, firstVec(context.do__3()), cam, passes);
        addSky(context.do__2(), level, cam, tick);
        addBeams(context, tick);
        addRing(context, tick, passes);
    }

    @Override
    public void do__10(EffectFrame context, ScreenFx fx) {
        float tick = timeAt(context.do__3());
        if (IllIl.isReady()) {
            // Raises synthetic to at least 1 without lowering a higher value set by another
            // effect.
            fx.synthetic = Math.max(fx.synthetic, 1f);
        }
        // Short warm flash from tick 456, fading over a few ticks.
        float flare = tick - 456f;
        if (flare >= 0f && flare < 12f && context.do__4().distanceTo(center) < 600.0) {
            // The strength 0.32e^(-t/3) is 0.32 at tick 456, about 0.12 at 459 and under 0.01 at
            // 467, and it ends at 468.
            fx.addFlash(0xFFE3A0, 0.32f * (float) Math.exp(-flare / 3.0));
        }
    }

    private void addPulse(float tick, Vec3 anchorPoint, Vec3 cam, List<PostPass> passes) {
        float env = fadeIn(tick);
        // Skips the pass once the fade envelope is negligible, so no uniforms are sent outside
        // ticks 0 to 208.
        if (env <= 0.001f) {
            return;
        }
        float intensity = alphaAt(tick);
        Vec3 camRel = anchorPoint.subtract(cam);
        // Shader time is in seconds; the values used inside the lambda are fixed here, before the
        // pass runs.
        float now = tick / 20f;
        passes.add(new PostPass(stringCell0(), u -> {
            u.f4(stringCell1(), now, env, 0.05f, 0f);
            u.f4(stringCell2(), (float) camRel.x, (float) camRel.y, (float) camRel.z,
                    intensity);
        }));
    }

    /** Sky pass oriented by the level's yaw. */
    private void addSky(Minecraft mc, ClientLevel level, Vec3 cam, float tick) {
        float veil = skyStrength(mc, level, cam, tick);
        if (veil <= 0.001f) {
            return;
        }
        // Converts the sun angle to radians and encodes it as a horizontal unit direction (-sin,
        // cos, 0), with the veil strength in the fourth component.
        double azimuth = Math.toRadians(yawAt(level, cam));
        float[] data = do__31(1);
        data[0] = (float) -Math.sin(azimuth);
        data[1] = (float) Math.cos(azimuth);
        data[2] = 0f;
        data[3] = veil;
        PostPassRegistry.register(stringCell3(), false, u -> u.vec4s(stringCell4(), data));
    }

    private float skyStrength(Minecraft mc, ClientLevel level, Vec3 cam, float tick) {
        // Same rise-and-fall shape as band: it ramps up from tick 292 to 326 and down from 456 to
        // 486, and is zero beyond 600 blocks from the center.
        float inhale = envelope(tick, 292f, 326f, 456f, 486f);
        if (inhale <= 0.001f || cam.distanceTo(center) > 600.0) {
            return 0f;
        }
        return 1f * inhale * SkyRenderer.computeSkyFactor(mc, cam);
    }

    private void addRing(EffectFrame context, float tick, List<PostPass> passes) {
        // The ring shows from tick 316 to 466; its flare is a narrower window, 350 to 462.
        float env = envelope(tick, 316f, 330f, 452f, 466f);
        if (env <= 0.001f
                || context.do__4().distanceTo(center) > 600.0) {
            return;
        }
        float flare = envelope(tick, 350f, 368f, 448f, 462f);
        // Centred 10 blocks above the nearest boss, or above the center if none is found, at the
        // unshifted context time.
        Vec3 origin = nearestBoss(context.do__3()).add(0.0, 10.0, 0.0);
        float dist = (float) origin.distanceTo(context.do__4());
        passes.add(new PostPass(stringCell5(), u -> u.f4(stringCell6(), dist, env, flare, 0f)));
    }

    /** Up to nine beams at the positions from CeremonyBeams, plus the camera-relative center above the base. */
    private void addBeams(EffectFrame context, float tick) {
        if (tick < 20f) {
            return;
        }
        // Fully on until tick 244, fading out over the next 10 ticks and gone from 254.
        float env = 1f - smoothstep((tick - 244f) / 10f);
        if (env <= 0f) {
            return;
        }
        float phys = context.do__3();
        Vec3[] styx = CeremonyBeams.getPositions(phys);
        if (styx == null) {
            return;
        }
        float[] attach = CeremonyBeams.getAttachProgress(phys);
        Vec3 cam = context.do__4();
        float[] beams = do__31(9);
        // Four floats per slot, for nine slots. A missing or null position gets w = -1 as a
        // marker; otherwise xyz is camera-relative and w is the attach progress clamped to 0..1,
        // or 0 when there is none.
        for (int slot = 0; slot < 9; slot++) {
            Vec3 s = slot < styx.length ? styx[slot] : null;
            if (s == null) {
                beams[slot * 4 + 3] = -1f;
                continue;
            }
            beams[slot * 4] = (float) (s.x - cam.x);
            beams[slot * 4 + 1] = (float) (s.y - cam.y);
            beams[slot * 4 + 2] = (float) (s.z - cam.z);
            beams[slot * 4 + 3] = attach != null && slot < attach.length ? Mth.clamp(attach[slot], 0f, 1f) : 0f;
        }
        float span = 20f;
        // Grows from tick 40 to tick 60; at tick 50 this gives smoothstep(0.5) = 0.5.
        float grow = smoothstep((tick - 20f - span) / span);
        float spin = tick - 60f;
        // From tick 60, thin ramps to 1 over 3 ticks while hold decays as e^(-t/3); before tick 60
        // both are 0.
        float thin = spin >= 0f ? smoothstep(spin / 3f) : 0f;
        float hold = spin >= 0f
                ? (float) java.lang.Math.exp(-spin / 3f)
                : 0f;
        float siren = 0.5f + 0.5f * (float) java.lang.Math.cos(phase + phaseStep * phys);
        // Cubing the 0..1 wave keeps the glow near zero except close to each crest.
        float glow = spin >= 0f ? siren * siren * siren : 0f;
        float pulse = Math.min(cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.do_(tick), 3.2f);
        // Three staggered bands, starting at 54, 76 and 92; for example, band 54 rises over ticks
        // 72 to 80 and falls over 84 to 100.
        float bread = band(tick, 54);
        float breadWet = band(tick, 76);
        float birth = band(tick, 92);
        Vec3 bell = new Vec3(center.x - cam.x,
                this.baseY + 1.0 - cam.y, center.z - cam.z);
        // The w of slot 8, with the -1 missing marker raised to 0.
        float anchorM = Math.max(beams[35], 0f);
        PostPassRegistry.register(stringCell7(), u -> {
            u.vec4s(stringCell8(), beams);
            u.f4(stringCell9(), tick / 20f, grow, 0f, env);
            u.f4(stringCell10(), thin, hold, glow, pulse);
            u.f4(stringCell11(), bread, breadWet, birth, 1f);
            u.f4(stringCell12(), (float) bell.x,
                    (float) bell.y, (float) bell.z, anchorM);
        });
    }

    /** Fades in over the first 16 ticks and out over 32 ticks from tick 176. */
    static float fadeIn(float tick) {
        // At tick 8 this is smoothstep(0.5) = 0.5. It reaches 1 at tick 16 and holds until 176,
        // then reaches 0 at 208.
        return smoothstep((tick - 0f) / 16f)
                * (1f - smoothstep((tick - 176) / 32f));
    }

    /**
     * Value from the IIII table: -1 before its first key, the table value up to its last key,
     * then the last value rising by 0.25 per tick.
     */
    private static float alphaAt(float tick) {
        if (tick < cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.if__3[0]) {
            return -1f;
        }
        int end = cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.if__3[cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.if__3.length - 1];
        if (tick <= end) {
            return cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.do_(tick);
        }
        // For example, four ticks past the last key returns the last table value plus 1.
        return cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.do__4[cyou.rimuru.mrityu.mc1211.boss.BossStateKind.IIII.do__4.length - 1] + (tick - end) * 0.25f;
    }

    /** First position from CeremonyBeams, else the fallback. */
    private Vec3 firstVec(float tick) {
        Vec3[] styx = CeremonyBeams.getPositions(tick);
        return styx != null && styx.length > 0 && styx[0] != null ? styx[0] : fallback;
    }

    /** Envelope rising from start+18 to start+26 and falling from start+30 to start+46. */
    private static float band(float tick, int start) {
        return envelope(tick, start + 18f, start + 26f, start + 30f, start + 46f);
    }

    private static float yawAt(ClientLevel level, Vec3 cam) {
        // Returns the level's sun angle; the camera argument is not used.
        return SkyValues.getSunAngle(level);
    }

    private static float smoothstep(float x) {
        x = Mth.clamp(x, 0f, 1f);
        // The cubic 3x² - 2x³ on the clamped input: 0.25 gives 0.15625, and anything at or below 0
        // gives 0.
        return x * x * (3f - 2f * x);
    }
}
