package cyou.rimuru.mrityu.mc1211.boss.attack;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// when and where a pattern takes one of its anchors: at tick `start` (before the hit at tick 0) it locks onto the
// target, led by `lead` seconds of the target's motion, or onto a point fixed in the caster's frame (`at`)
public final class Transform {

    // Farthest a sprinting player gets per tick; a lead never reaches further than that.
    static final double SPRINT_PER_TICK = 0.2806D;

    private final int start;
    private final float lead;
    @Nullable
    private final Vec3 offset;

    private Transform(int start, float lead, @Nullable Vec3 offset) {
        this.start = start;
        this.lead = lead;
        this.offset = offset;
    }

    public static Transform of(int start, float lead) {
        return new Transform(start, lead, null);
    }

    // Anchors at a point in the caster's frame (x to the side, y up, z ahead) instead of at the target.
    public Transform at(double x, double y, double z) {
        return new Transform(start, lead, new Vec3(x, y, z));
    }

    public int start() {
        return start;
    }

    public float lead() {
        return lead;
    }

    public double maxDrift() {
        return Math.abs(lead) * 20.0D * SPRINT_PER_TICK;
    }

    Vec3 resolve(PatternBuilder.Context context, @Nullable Entity target) {
        if (offset != null) {
            return context.getOrigin().add(context.local(offset));
        }
        if (target == null) {
            return context.getOrigin();
        }
        Vec3 pos = target.position();
        int ticks = Math.round(lead * 20.0F);
        if (ticks != 0) {
            Vec3 drift = new Vec3(target.getX() - target.xo, 0.0D, target.getZ() - target.zo).scale(ticks);
            if (drift.length() > maxDrift()) {
                drift = drift.normalize().scale(maxDrift());
            }
            pos = pos.add(drift);
        }
        return pos;
    }
}
