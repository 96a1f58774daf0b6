/*
 * Drives the client visuals and sounds of one boss attack site from a shared timeline state. The
 * constructor reads the origin, base height and seed from packet data. do__9 fills camera-relative
 * uniform arrays from the state, computes an intensity and light sources, and registers post
 * passes whose callbacks copy those arrays into shader uniforms. The tick hooks do__34, if__6 and
 * do__35 fire one-shot sounds at fixed ages and on slot or beam transitions, and startLoops begins
 * four looping sounds whose volumes loopVolume recomputes on every sound tick. Shader and sound
 * names come from constants resolved lazily and cached per cell in Linkage$, and do__4 stops the
 * loops.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.rimulib.mc1211.client.api.SoundApi;
import cyou.rimuru.rimulib.mc1211.client.render.PostPass;
import cyou.rimuru.rimulib.mc1211.client.render.Uniforms;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class IIlI1 extends AttackSiteEffect {
    /**
     * CHUNK_SIZE is the cell width used by centerPos and the loopVolume grid. SLOT_COUNT is the
     * number of four-int block slots at the front of the timeline data.
     */
    static final int CHUNK_SIZE = 16, SLOT_COUNT = 8, FIVE = 5;
    private static final cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.III1_2 EFFECT_KEY =
            cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.III1_2.for_;
    /**
     * FULL_INTENSITY doubles as the constant 1 throughout: it is used for volumes, pitches,
     * partial ticks and vertical offsets as well as for intensity caps.
     */
    private static final float FULL_INTENSITY = 1.0f, TWO = 2.0f, FOUR = 4.0f, FIVE_F = 5.0f;
    /**
     * MIN_DIVISOR keeps glow finite as progress reaches 1. At progress 1 the glow is 320 / 0.02 =
     * 16000 instead of dividing by zero.
     */
    private static final float MAX_GLOW = 320f, MIN_DIVISOR = 0.02f, NO_HEIGHT = -100f;
    /**
     * Timing table entries are in ticks, so dividing by 20 gives seconds, matching the scale of t
     * from normalizedHeight.
     */
    private static final float ATTACK_START = cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.STRIKE_START[2] / 20f;
    private static final float ATTACK_DURATION = cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming.STRIKE_DURATION[2] / 20f;
    /**
     * The offsets are seconds after a ring slot or beam starts at which its light window opens.
     * The ranges below are how long each window stays open.
     */
    private static final float RING_OFFSET = 0.8f, BEAM_OFFSET = 0.9f, SHADE_WEIGHT = 0.15f;
    private static final float BEAM_RANGE = 0.6f, RING_RANGE = 0.6f;
    private static final double EYE_HEIGHT = 1.5, PROBE_RANGE = 24.0;
    private static final float MIN_DIST = 4.0f;
    /**
     * Static, so every instance shares one SoundEvent per event name and integer range instead of
     * creating a new one per play.
     */
    private static final Map<String, SoundEvent> soundEvents = new HashMap<>();
    private final int originX, originZ;
    private final double baseY;
    private final int seed;
    /**
     * Per-slot sound state. -1 means no start seen yet, a start tick s means the first sound
     * played, and -2 - s means both sounds played. Because s is never negative, -2 - s is at most
     * -2 and cannot be confused with -1 or with any start, e.g. s = 40 becomes -42.
     */
    private final int[] slotTicks = new int[SLOT_COUNT];

    /**
     * Same three-state encoding as slotTicks, for the two beams.
     */
    private final int[] beamState = {-1, -1};
    /**
     * Looping sounds created once by startLoops. Each array index also selects the hash bucket
     * whose share sets that loop's volume.
     */
    private final LoopSound[] loops = new LoopSound[4];
    /**
     * Eight vec4s, one per slot: x, y, z relative to the camera, then seconds since the slot
     * started, or -1 when the slot is inactive.
     */
    private final float[] blockUniforms = new float[32];
    /**
     * Two vec4s, one per beam: axis, fixed coordinate relative to the camera, seconds since the
     * beam started (-1 if inactive), and the centre coordinate on the other axis relative to the
     * camera.
     */
    private final float[] beamUniforms = new float[8];
    private final float[] coreUniforms = new float[4];
    private final float[] ringUniforms = new float[4];
    private final float[] pulseUniforms = new float[4];
    private final float[] flashUniforms = new float[4];
    /**
     * Written by do__9 and read later by the applyUniforms callbacks, so the registered passes see
     * the values from the most recent do__9 call.
     */
    private float intensity, phase;

    /**
     * Packet data from index 2 holds origin x, origin z, base height in eighths of a block, and
     * seed. For example, a stored height of 520 gives baseY 65.0.
     */
    IIlI1(SiteStartPacket source) {
        super(source);
        int i = 2;
        originX = dataAt(i++);
        originZ = dataAt(i++);
        baseY = dataAt(i++) / 8.0;
        seed = dataAt(i);
        // Starts every slot at -1 so that any non-negative start seen in do__35 counts as new.
        Arrays.fill(slotTicks, -1);
    }

    private int dataAt(int i) {
        // Indices past the end of the packet data read as 0, so a short packet yields zero fields
        // instead of an exception.
        return i < do__10.length ? do__10[i] : 0;
    }

    Vec3 centerPos() {
        // Offsets the origin by 16 * 2.5 = 40 blocks on both x and z at the base height. This
        // point is the source of the central burst light.
        return new Vec3(originX + CHUNK_SIZE * 2.5, baseY, originZ + CHUNK_SIZE * 2.5);
    }

    static int hashCell(int cx, int cz, int seed) {
        // floorMod keeps the result in 0..10 even for negative cells. For example, cx = -1, cz =
        // 0, seed = 0 gives -3, which becomes 8 and falls in bucket 1.
        return Math.floorMod(3 * cx + 5 * cz + seed, 11);
    }


    /**
     * Runs the inherited cleanup, then stops each loop that startLoops created. Slots are null if
     * the effect ended before age 24.
     */
    @Override
    protected void do__4() {
        super.do__4();
        for (var loop : loops) {
            if (loop != null) Minecraft.getInstance().getSoundManager().stop(loop);
        }
    }

    private static float ratio(float low, float high, float value) {
        // Linear ramp from low to high, passed through clamp01. For example, ratio(20, 60, 40) =
        // 0.5 before clamping.
        return clamp01((value - low) / (high - low));
    }

    private float normalizedHeight(float raw) {
        // A NaN or negative raw value maps to the -100 sentinel, which callers detect with t < 0.
        // Otherwise the result is (raw - 76) * height scale / 20, e.g. raw 96 with scale 1 gives
        // 1.0.
        return Float.isNaN(raw) || raw < 0f ? NO_HEIGHT
                : (raw - 76f) * cyou.rimuru.mrityu.mc1211.boss.PhaseCharge.getHeightScale(do__9) / 20f; }

    /**
     * Builds every per-frame uniform from the state at the frame's partial tick, then registers
     * the passes. It draws nothing when there is no state or when raw has reached 150.
     */
    @Override
    public void do__9(EffectFrame frame, List<PostPass> list) {
        var state = do__32();
        if (state == null) return;
        float partial = frame.do__3();
        // ticks is the effect age and raw is the second timeline value. A raw that is NaN or
        // negative means the raised stage has not begun.
        float ticks = state.do_(partial), raw = state.if_(partial);
        boolean raised = !Float.isNaN(raw) && raw >= 0f;
        // From raw 148 despawn is already 0, so stopping at 150 only skips frames that would be
        // fully faded.
        if (raised && raw >= 150f) return;
        Vec3 view = frame.do__4();
        float t = normalizedHeight(raised ? raw : Float.NaN);
        fillPositions(state, ticks, view);
        // despawn fades from 1 to 0 between raw 132 and 148, e.g. raw 140 gives 0.5.
        float despawn = raised ? 1f - ratio(132f, 148f, raw) : 1f;
        float crack = raised ? ratio(56f, 76f, raw) : 0f;
        // Before the raised stage, flash ramps in over ticks 260 to 300. Once raised, it is held
        // at 1.
        float flash = raised ? 1f : ratio(260f, 300f, ticks);
        float progress = Mth.clamp(ticks / 20f, 0f, FULL_INTENSITY);
        // progress fills over the first 20 ticks. At ticks 10, progress is 0.5 and glow is 320 *
        // 0.25 / 0.5 = 160.
        float glow = MAX_GLOW * progress * progress / Math.max(FULL_INTENSITY - progress, MIN_DIVISOR);
        var level = frame.do__2().level;
        // Falls back to -64 when the frame has no level, so the ring's w component stays defined.
        double worldBottom = level == null ? -64.0 : level.getMinBuildHeight();
        setVec4(coreUniforms, ticks / 20f, seed, 0f, despawn);
        // Sends the site origin and the world bottom relative to the camera, which keeps the
        // shader values small near the camera.
        setVec4(ringUniforms, (float) (originX - view.x), (float) (baseY - view.y),
                (float) (originZ - view.z), (float) (worldBottom - view.y));
        // The first component counts seconds from tick 24 (20 + FOUR), so it is 0 when startLoops
        // runs and negative before that.
        setVec4(pulseUniforms, (ticks - 20f - FOUR) / 20f, 0.25f, t, glow);
        setVec4(flashUniforms, crack, flash, 0f, 0f);
        // A base shade ramps to 0.15 over ticks 20 to 60, and the raised stage adds up to 0.45
        // over raw 56 to 76. Once t passes ATTACK_START, the sum fades out over 60% of the attack
        // duration, and it is scaled by despawn. For example, ticks 60 and raw 76 before the fade
        // gives 0.6.
        intensity = (SHADE_WEIGHT * ratio(20f, 60f, ticks)
                + (raised ? 3 * SHADE_WEIGHT * ratio(56f, 76f, raw) : 0f))
                * (t < 0f ? FULL_INTENSITY : FULL_INTENSITY - ratio(ATTACK_START, ATTACK_START + ATTACK_DURATION * BEAM_RANGE, t)) * despawn;
        AttackStrength.addIntensity(EFFECT_KEY, intensity, FULL_INTENSITY);
        // emitBeams reads blockUniforms and beamUniforms, so it must run after fillPositions. Its
        // result reports whether any light is in its first 0.2 seconds.
        phase = AttackStrength.secondsSinceFresh(EFFECT_KEY, emitBeams(t, view));
        // The first pass is registered only before the height stage begins and is given intensity
        // 1. The second is always registered and is given 2.
        if (t < 0f) PostPassRegistry.register(constant$0(), true, uniforms -> applyUniforms(uniforms, FULL_INTENSITY));
        PostPassRegistry.register(constant$1(), false, uniforms -> applyUniforms(uniforms, TWO));
    }

    private static void setVec4(float[] a, float x, float y, float z, float w) {
        a[0] = x;
        a[1] = y;
        a[2] = z;
        a[3] = w;
    }

    /**
     * The timeline ints hold eight slots (x, y, z in eighths, start tick) at indices 0 to 31, then
     * two beams (axis, fixed coordinate, start tick, centre) at 32 to 39. Missing entries become
     * 0, or -1 for start ticks.
     */
    private void fillPositions(cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines.IIII state, float ticks, Vec3 view) {
        var data = state.if__2;
        for (int i = 0; i < SLOT_COUNT; i++) {
            int slot = i * 4;
            int slotStart = slot + 3 < data.length ? data[slot + 3] : -1;
            // For example, data[0] = 800 with the camera at x = 90 gives 800 / 8 - 90 = 10.0
            // blocks.
            blockUniforms[i * 4] = slot < data.length ? (float) (data[slot] / 8.0 - view.x) : 0f;
            blockUniforms[i * 4 + 1] = slot + 1 < data.length ? (float) (data[slot + 1] / 8.0 - view.y) : 0f;
            blockUniforms[i * 4 + 2] = slot + 2 < data.length ? (float) (data[slot + 2] / 8.0 - view.z) : 0f;
            // -1 keeps the slot inactive. Otherwise a start still in the future clamps to 0, and
            // ticks 50 with start 30 gives 1.0 second.
            blockUniforms[i * 4 + 3] = slotStart < 0 ? -1f : Math.max(0f, ticks - slotStart) / 20f;
        }
        for (int i = 0; i < 2; i++) {
            int b = 32 + i * 4;
            int beamStart = b + 2 < data.length ? data[b + 2] : -1;
            int axis = b < data.length ? data[b] : 0;
            double fixed = b + 1 < data.length ? data[b + 1] / 8.0 : 0;
            double beamCentre = b + 3 < data.length ? data[b + 3] / 8.0 : 0;
            beamUniforms[i * 4] = axis;
            // Axis 0 measures the fixed coordinate against camera x and the centre against camera
            // z. Any other axis swaps them.
            beamUniforms[i * 4 + 1] = (float) (fixed - (axis == 0 ? view.x : view.z));
            beamUniforms[i * 4 + 2] = beamStart < 0 ? -1f : Math.max(0f, ticks - beamStart) / 20f;
            beamUniforms[i * 4 + 3] = (float) (beamCentre - (axis == 0 ? view.z : view.x));
        }
    }

    /**
     * Only copies values computed earlier. The two passes differ only in the third core component,
     * which is replaced by maxIntensity.
     */
    private void applyUniforms(Uniforms uniforms, float maxIntensity) {
        uniforms.f1(constant$2(), phase);
        uniforms.f4(constant$3(), coreUniforms[0], coreUniforms[1], maxIntensity, coreUniforms[3]);
        uniforms.f4(constant$4(), ringUniforms[0], ringUniforms[1], ringUniforms[2], ringUniforms[3]);
        uniforms.f4(constant$5(), pulseUniforms[0], pulseUniforms[1], pulseUniforms[2], pulseUniforms[3]);
        uniforms.f4(constant$6(), flashUniforms[0], flashUniforms[1], flashUniforms[2], flashUniforms[3]);
        uniforms.vec4s(constant$7(), blockUniforms);
        uniforms.vec4s(constant$8(), beamUniforms);
    }

    /**
     * Sets a light source for each beam and ring slot inside its timed window and for the central
     * burst. It returns true if any of them is within 0.2 seconds of opening, which do__9 uses to
     * drive phase.
     */
    private boolean emitBeams(float t, Vec3 view) {
        boolean fresh = false;
        float FRESH = 0.2f;
        for (int i = 0; i < 2; i++) {
            float d = beamUniforms[i * 4 + 2] - BEAM_OFFSET;
            // A beam lights only from 0.9 to 1.5 seconds after it starts. Inactive beams carry -1
            // and are skipped by the first test.
            if (beamUniforms[i * 4 + 2] < 0f || d < 0f || d > BEAM_RANGE) continue;
            fresh |= d < FRESH;
            // Axis 0 stores x as the fixed coordinate, so the beam runs along z. b restores the
            // absolute x, and a restores the absolute z of the centre.
            boolean beamZ = beamUniforms[i * 4] < 0.5f;
            double a = (beamZ ? view.z : view.x) + beamUniforms[i * 4 + 3];
            double b = (beamZ ? view.x : view.z) + beamUniforms[i * 4 + 1];
            // The light follows the camera along the beam but stays within 200 blocks of the beam
            // centre.
            double outer = Mth.clamp(beamZ ? view.z : view.x, a - 200.0, a + 200.0);
            double y = Math.max(view.y, baseY + EYE_HEIGHT);
            // across is 0 within 4 blocks of the beam line and reaches full strength at 12 blocks.
            // The strength fades from 1 at d = 0.2 to 0 at d = 0.6, e.g. d = 0.4 gives 0.5 before
            // the across factor.
            float across = ratio(MIN_DIST, 12f, (float) Math.abs(b - (beamZ ? view.x : view.z)));
            AttackStrength.setLightSource(EFFECT_KEY, if__3, beamZ ? new Vec3(b, y, outer) : new Vec3(outer, y, b), (FULL_INTENSITY - ratio(FRESH, BEAM_RANGE, d)) * across);
        }
        for (int s = 0; s < SLOT_COUNT; s++) {
            float d = blockUniforms[s * 4 + 3] - RING_OFFSET;
            // Ring slots light from 0.8 to 1.4 seconds after their start. Their fade starts
            // earlier, at 0.15 seconds into the window.
            if (blockUniforms[s * 4 + 3] < 0f || d < 0f || d > RING_RANGE) continue;
            fresh |= d < FRESH;
            Vec3 pos = new Vec3(view.x + blockUniforms[s * 4], view.y + blockUniforms[s * 4 + 1], view.z + blockUniforms[s * 4 + 2]);
            // Uses the horizontal distance from the camera to the slot, taken from the relative x
            // and z already stored in the uniforms.
            float across = ratio(MIN_DIST, 12f, (float) Math.hypot(blockUniforms[s * 4], blockUniforms[s * 4 + 2]));
            AttackStrength.setLightSource(EFFECT_KEY, if__3, lookAdjusted(pos, PROBE_RANGE),
                    (FULL_INTENSITY - ratio(0.15f, RING_RANGE, d)) * across);
        }
        // The central burst lasts from t = 0 until half the attack duration past ATTACK_START and
        // fades from full strength at ATTACK_START to 0 at its end.
        float burstEnd = ATTACK_START + ATTACK_DURATION * 0.5f;
        if (t >= 0f && t < burstEnd) {
            fresh |= t < FRESH;
            AttackStrength.setLightSource(EFFECT_KEY, if__3, lookAdjusted(centerPos(), PROBE_RANGE), FULL_INTENSITY - ratio(ATTACK_START, burstEnd, t));
        }
        return fresh;
    }

    /**
     * Raises a light to the height at which the camera's horizontal look ray passes closest to the
     * point. Its height is clamped between 1.5 blocks and max(maxLift, 1.5) above the point, so
     * pos.y 64 with maxLift 24 gives 65.5 to 88.
     */
    private static Vec3 lookAdjusted(Vec3 pos, double maxLift) {
        var camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        Vec3 eye = ClientEffectHub.getCameraPosition();
        var look = camera.getLookVector();
        double dx = eye.x - pos.x, dz = eye.z - pos.z;
        double horiz = look.x() * look.x() + look.z() * look.z();
        double y = pos.y + EYE_HEIGHT;
        // A nearly vertical look has almost no horizontal part, so the projection is skipped to
        // avoid dividing by a tiny value.
        if (horiz > 1.0e-6) {
            double t = -(dx * look.x() + dz * look.z()) / horiz;
            // Only a closest point ahead of the camera moves the light. Otherwise it keeps the
            // default 1.5 blocks above the point.
            if (t > 0.0) y = eye.y + look.y() * t;
        }
        return new Vec3(pos.x, Mth.clamp(y, pos.y + EYE_HEIGHT, pos.y + Math.max(maxLift, EYE_HEIGHT)), pos.z);
    }

    private static ResourceLocation soundId(String event) {
        // The namespace and the path prefix both come from cached constants, with the event name
        // appended to the prefix.
        return ResourceLocation.fromNamespaceAndPath(constant$9(), constant$10() + event);
    }

    private static SoundEvent soundEvent(String event, float range) {
        // The range is truncated into the key, so ranges with the same integer part share one
        // cached event.
        var key = event + constant$11() + (int) range;
        return soundEvents.computeIfAbsent(key,
                k -> SoundEvent.createFixedRangeEvent(soundId(event), range));
    }

    /**
     * Positional sound in the hostile category, using a fixed-range event of the given range.
     */
    private void playAt(String event, Vec3 pos, float range, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(
                soundEvent(event, range), SoundSource.HOSTILE, volume, pitch,
                SoundInstance.createUnseededRandom(), pos.x, pos.y, pos.z));
    }

    /**
     * Plays a non-positional UI sound at volume 1 through the SoundApi.effects wrapper, with the
     * event created at range 256.
     */
    private void playUi(String event, float pitch) {
        Minecraft.getInstance().getSoundManager().play(SoundApi.effects(
                SimpleSoundInstance.forUI(soundEvent(event, 256f), FULL_INTENSITY, pitch)));
    }

    /**
     * Fires one-shot sounds at ages 0, 2, 20 and 260, and starts the loops at 24. The age 2 sound
     * is placed 9 blocks higher than the age 0 sound.
     */
    @Override
    protected void do__34(Minecraft mc, ClientLevel level, cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines.IIII state,
            int age) {
        var origin = do__37(FULL_INTENSITY, Vec3.ZERO);
        if (age == 0) playAt(constant$12(), origin, 160f, FULL_INTENSITY, FULL_INTENSITY);
        else if (age == 2) playAt(constant$13(), do__37(FULL_INTENSITY, new Vec3(0, 9.0, 0)),
                    96f, 0.7f, FULL_INTENSITY);
        else if (age == 20) playUi(constant$14(), FULL_INTENSITY);
        else if (age == 24) startLoops();
        else if (age == 260) playUi(constant$15(), FULL_INTENSITY);
    }

    /**
     * Plays UI sounds at fixed ticks with their own pitches. Ticks without a case do nothing.
     */
    @Override
    protected void if__6(Minecraft mc, ClientLevel level, cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines.IIII state,
            int tick) {
        switch (tick) {
            case 10 -> playUi(constant$16(), 0.9f);
            case 56 -> playUi(constant$17(), FULL_INTENSITY);
            case 66 -> playUi(constant$18(), 0.5f);
            case 76 -> playUi(constant$19(), FULL_INTENSITY);
            case 77 -> playUi(constant$20(), 0.8f);
            case 120 -> playUi(constant$21(), 0.8f);
            default -> {
            }
        }
    }

    /**
     * Plays a sound when a slot or beam gets a new start tick and a second one later, using the
     * slotTicks and beamState encoding so that each plays once per start. It needs all 40 ints and
     * returns early if there are fewer.
     */
    @Override
    protected void do__35(Minecraft mc, ClientLevel level, cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines.IIII state,
            float entityAge) {
        var data = state.if__2;
        if (data.length < 40) return;
        for (int i = 0; i < SLOT_COUNT; i++) {
            int b = i * 4, start = data[b + 3];
            if (start < 0) continue;
            Vec3 c = new Vec3(data[b] / 8.0,
                    data[b + 1] / 8.0 + FULL_INTENSITY, data[b + 2] / 8.0);
            // A start equal to the stored value, or to its -2 - start form, has already been
            // announced. Any other value, including a changed start, plays the first sound again.
            if (slotTicks[i] != start && slotTicks[i] != -2 - start) {
                slotTicks[i] = start;
                playAt(constant$22(), c, 64f, 0.9f, FULL_INTENSITY);
            }
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            int b = i * 4, start = data[b + 3];
            // Fires only when the integer entity age equals start + 16 and only after the first
            // sound for that start. For example, start 40 fires at age 56 and stores -42.
            if (start < 0 || (int) entityAge != start + 16 || slotTicks[i] != start) continue;
            slotTicks[i] = -2 - start;
            playAt(constant$23(), new Vec3(data[b] / 8.0, data[b + 1] / 8.0 + FULL_INTENSITY, data[b + 2] / 8.0),
                    96f, FULL_INTENSITY, FULL_INTENSITY);
        }
        Vec3 centre = do__38(FULL_INTENSITY);
        for (int i = 0; i < 2; i++) {
            int b = 32 + i * 4, start = data[b + 2];
            if (start < 0) continue;
            double beamCentre = data[b + 1] / 8.0;
            // Axis 0 places the sound at x taken from the beam's second int and at the centre's z.
            // Other axes place it at the centre's x and at z from that int, one block above the
            // base height.
            Vec3 collider = data[b] == 0
                    ? new Vec3(beamCentre, baseY + FULL_INTENSITY, centre.z)
                    : new Vec3(centre.x, baseY + FULL_INTENSITY, beamCentre);
            if (beamState[i] != start && beamState[i] != -2 - start) {
                beamState[i] = start;
                playAt(constant$24(), collider, 128f, FULL_INTENSITY, FULL_INTENSITY);
            }
            // Uses >= rather than equality, so the second beam sound still plays if the exact tick
            // start + 18 is missed.
            if (beamState[i] == start && entityAge >= start + 18) {
                beamState[i] = -2 - start;
                playAt(constant$25(), collider, 160f, FULL_INTENSITY, FULL_INTENSITY);
            }
        }
    }

    /**
     * Creates only loops that are still null, so a repeated call does not start duplicates. Each
     * loop's index later selects its volume bucket.
     */
    private void startLoops() {
        String[] tracks = {constant$26(), constant$27(), constant$28(), constant$29()};
        for (int i = 0; i < loops.length; i++) {
            if (loops[i] == null) {
                loops[i] = new LoopSound(soundEvent(tracks[i], 64f), i);
                Minecraft.getInstance().getSoundManager().play(loops[i]);
            }
        }
    }

    /**
     * Groups the eleven hash values into four buckets: 2 and 8 go to 1; 3, 4 and 10 go to 2; 9
     * goes to 3; and 0, 1, 5, 6 and 7 go to 0.
     */
    private static int bucketOf(int h) {
        return switch (h) {
            case 2, 8 -> 1;
            case 3, 4, 10 -> 2;
            case 9 -> 3;
            default -> 0;
        };
    }

    /**
     * Returns 0 without state. Otherwise it weights the 3 by 3 cells around the current position,
     * with the centre counting 3 and each neighbour 1 for a total of 11. The share is the weight
     * whose hash bucket matches; for example, the centre plus two neighbours matching gives 5/11.
     */
    private float loopVolume(int bucket) {
        var state = do__32();
        if (state == null) return 0f;
        Vec3 c = do__38(FULL_INTENSITY);
        int cx = Mth.floor((c.x - originX) / (double) CHUNK_SIZE);
        int cz = Mth.floor((c.z - originZ) / (double) CHUNK_SIZE);
        float weight = 0f, total = 0f;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                float w = dx == 0 && dz == 0 ? 3f : FULL_INTENSITY;
                total += w;
                if (bucketOf(hashCell(cx + dx, cz + dz, seed)) == bucket) weight += w;
            }
        }
        // Reads the state at partial tick 1 rather than a frame's partial tick.
        float ticks = state.do_(FULL_INTENSITY), raw = state.if_(FULL_INTENSITY);
        // Volume is 0.55 times the bucket share, times 0.55 rising to 1 over ticks 260 to 300,
        // times a fade over raw 120 to 132, times a fade-in over ticks 20 to 60. A full share at
        // tick 60 with raw NaN gives 0.55 * 0.55 = 0.3025.
        return 0.55f * weight / total * (0.55f + 0.45f * ratio(260f, 300f, ticks))
                * (Float.isNaN(raw) ? FULL_INTENSITY : FULL_INTENSITY - ratio(120f, 132f, raw))
                * ratio(20f, 60f, ticks);
    }

    // Decodes an obfuscated constant, keyed by the calling class and the requested name.
    private static Object i(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
        // The key mixes the caller's class name hash and the constant name hash. Because + binds
        // tighter than ^, the XOR applies to the whole sum.
        int key = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x59d32452;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character is XORed with the upper 16 bits of the next value of a linear
            // congruential sequence seeded by the key. The result is then read as a long from four
            // characters, an int from two, or otherwise an interned string.
            key = key * 1103515245 + 12345;
            chars[index] ^= key >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    /**
     * Cell 0 caches the first pass name. The first caller resolves it through handle$0 and stores
     * either the value or the LinkageError, and get rethrows a stored error on every later call.
     */
    private static String constant$0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 1 caches the handle to the static method i. A reflective failure is converted into a
     * matching LinkageError by failure.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(IIlI1.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Matches the signature of i: lookup, name, requested type and encoded text, returning
        // Object.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 2 holds the name of the second pass, which is registered on every frame that draws.
     */
    private static String constant$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 3 holds the name of the float uniform that receives phase.
     */
    private static String constant$2() {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 4 to 7 hold the names of the core, ring, pulse and flash vec4 uniforms used by
     * applyUniforms.
     */
    private static String constant$3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 8 and 9 hold the names of the block slot and beam vec4 array uniforms.
     */
    private static String constant$7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$8() {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 10 holds the sound namespace used by soundId.
     */
    private static String constant$9() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 11 holds the path prefix that soundId puts before each event name.
     */
    private static String constant$10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 12 holds the separator between event name and range in the soundEvents cache key.
     */
    private static String constant$11() {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 13 to 16 hold the sound events that do__34 plays at ages 0, 2, 20 and 260.
     */
    private static String constant$12() {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$13() {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$14() {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$15() {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 17 to 22 hold the UI sounds that if__6 plays at ticks 10, 56, 66, 76, 77 and 120.
     */
    private static String constant$16() {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$17() {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$18() {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$19() {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$20() {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$21() {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 23 and 24 hold the first and second slot sounds played in do__35.
     */
    private static String constant$22() {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$23() {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 25 and 26 hold the first and second beam sounds played in do__35.
     */
    private static String constant$24() {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$25() {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cells 27 to 30 hold the four loop tracks, in the order of their bucket indices 0 to 3.
     */
    private static String constant$26() {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$27() {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$28() {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$29() {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "", String.class,
                        ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        return (String) linked.get();
    }

    /**
     * Looping sound whose volume follows loopVolume for its bucket index on every sound tick.
     */
    private final class LoopSound extends AbstractTickableSoundInstance {
        private final int index;

        LoopSound(SoundEvent event, int index) {
            super(event, SoundSource.HOSTILE, SoundInstance.createUnseededRandom());
            this.index = index;
            looping = true;
            // Relative with no attenuation, so the loop sounds the same wherever the listener is
            // and only its volume changes.
            relative = true;
            attenuation = SoundInstance.Attenuation.NONE;
            // Starts almost silent, so the first tick sets the real volume before the loop becomes
            // audible.
            volume = 0.001f;
        }

        @Override
        public void tick() {
            // Stops once int__2() reports true or the timeline state is gone. Otherwise volume
            // never drops below 0.001.
            if (int__2() || do__32() == null) stop();
            else volume = Math.max(0.001f, loopVolume(index));
        }
    }

    // Caches each lazily resolved constant, or the linkage failure raised while resolving it.
    private static final class Linkage$ {
        /**
         * Thirty-one cells: 0 and 2 to 30 for constants, and 1 for the handle to i.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(31);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps whichever result is stored first, so concurrent resolvers all
            // return the same entry.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored failure is rethrown on every access rather than retrying the resolution.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap handle and requires a CallSite whose target type equals
         * arguments[2]. Other Errors propagate, and any other Throwable is wrapped in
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

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which has at least two
         * parameters. Its result is cast to the class in arguments[2] through an identity handle,
         * and a mismatch ends as a BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         * A LinkageError cause is returned as is. Otherwise the exception type selects
         * IllegalAccessError, NoSuchMethodError, NoSuchFieldError or the default
         * IncompatibleClassChangeError, with the original cause attached.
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
         * The unchecked cast to T lets any Throwable, checked or not, leave without a matching
         * throws clause. The method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
