package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.attack.Noise;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// one boss attack running on the client as its visual sees it: the attack stage, which side it runs on (mirrored),
// its target, the anchor and the positions taken per transform, a seed for per-index random values, the local
// player's part in it, the progress in ticks (tick 0 is the first strike; NaN while it is not running) and the
// markers the visual puts down
public final class ClientAttackRun {
    private final PatternBuilder spec;
    private final boolean mirrored;
    private final int seed;
    private final Entity target;
    private final Vec3 anchor;
    private final Vec3[] stored;
    private final boolean local;
    private final AttackMarkers markers = new AttackMarkers();
    float progress = Float.NaN;

    ClientAttackRun(PatternBuilder spec, boolean mirrored, int seed, Entity target, Vec3 anchor, Vec3[] stored, boolean local) {
        this.spec = spec;
        this.mirrored = mirrored;
        this.seed = seed;
        this.target = target;
        this.anchor = anchor;
        this.stored = stored;
        this.local = local;
    }

    public boolean do_() {
        return mirrored;
    }

    // the tick at which the transform of this index starts (before the first strike for an index past them)
    public int do__2(int index) {
        return index >= 0 && index < spec.transformCount() ? spec.transform(index).start() : -spec.windup;
    }

    public PatternBuilder do__6() {
        return spec;
    }

    public String do__8() {
        return spec.name;
    }

    public float do__10() {
        return progress;
    }

    // the attack has reached this tick
    public boolean do__11(float tick) {
        return !Float.isNaN(progress) && progress >= tick;
    }

    public Vec3 do__19(int index) {
        return stored[index];
    }

    public Entity do__20() {
        return target;
    }

    // where the attack stands now: on the target while it is there, else at the anchor
    public Vec3 do__21() {
        return target != null && !target.isRemoved() ? target.position() : anchor;
    }

    public AttackMarkers do__27() {
        return markers;
    }

    public boolean byte__2(int index) {
        return index >= 0 && index < stored.length && stored[index] != null;
    }

    // a value in 0..1 fixed by the attack's seed and the index
    public float if__5(int index) {
        return (Noise.hash((long) seed * 31L + index) & 0xFFFFFF) / (float) 0x1000000;
    }

    // the attack is aimed at the local player
    public boolean new__3() {
        return local;
    }
}
