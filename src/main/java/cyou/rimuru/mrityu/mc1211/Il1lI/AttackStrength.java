package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.attack.AttackTiming;

import net.minecraft.world.phys.Vec3;

// per-frame strength of the attack effects by kind (area, direct, ring), read by the sky composite: effects add
// their intensity while passes are collected, the frame's values are dropped when the passes are cleared.
// Also keeps the frame counter and, per kind, when the last fresh hit began (the pulse phase of its passes).
public final class AttackStrength {
    private static final int KINDS = AttackTiming.III1_2.values().length;
    private static final float[] intensity = new float[KINDS];
    private static final long[] pulseStart = new long[KINDS];
    private static final boolean[] wasFresh = new boolean[KINDS];
    private static long frame;

    static {
        java.util.Arrays.fill(pulseStart, Long.MIN_VALUE);
    }

    private AttackStrength() {
    }

    // ends the frame: a new frame index and no intensity yet
    static void endFrame() {
        frame++;
        java.util.Arrays.fill(intensity, 0.0F);
    }

    static long frameIndex() {
        return frame;
    }

    // seconds since the kind's current hit turned fresh (a hit is fresh on the frames right after it starts)
    static float secondsSinceFresh(AttackTiming.III1_2 kind, boolean fresh) {
        int at = kind.ordinal();
        long now = System.nanoTime();
        if (fresh && !wasFresh[at]) {
            pulseStart[at] = now;
        }
        wasFresh[at] = fresh;
        return pulseStart[at] == Long.MIN_VALUE ? 1.0E4F : (now - pulseStart[at]) / 1.0E9F;
    }

    // adds an effect's intensity to its kind, capped at max
    static void addIntensity(AttackTiming.III1_2 kind, float amount, float max) {
        int at = kind.ordinal();
        intensity[at] = Math.min(max, intensity[at] + Math.max(0.0F, amount));
    }

    // a bright point of the effect (a beam or a hit seen by the camera) becomes the sky's light source
    static void setLightSource(AttackTiming.III1_2 kind, int source, Vec3 point, float weight) {
        if (weight > 0.0F) {
            SkyRenderer.setSource(point, 8.0F * weight, 2.0F * weight);
        }
    }

    // blur of the composite: the summed intensity, at most 1
    static float blurAmount() {
        float sum = 0.0F;
        for (float value : intensity) {
            sum += value;
        }
        return Math.min(1.0F, sum);
    }

    static float areaIntensity() {
        return intensity[0];
    }

    static float directIntensity() {
        return intensity[1];
    }

    static float ringIntensity() {
        return intensity[2];
    }
}
