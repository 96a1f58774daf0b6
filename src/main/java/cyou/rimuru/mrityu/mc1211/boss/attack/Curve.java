package cyou.rimuru.mrityu.mc1211.boss.attack;

import net.minecraft.world.phys.Vec3;

// the shapes a pattern slot strikes, each laid out around one of the run's anchors in the caster's frame; angles are
// bearings in degrees (0 = straight ahead of the caster), `age` is the ticks since the slot struck
public abstract class Curve {

    // Vertical reach of the shapes that give none: up to a jump above the anchor, down to a drop below it.
    static final double HEIGHT = 4.0D;
    static final double DEPTH = 12.0D;

    Curve() {}

    abstract boolean contains(PatternBuilder.Context context, Vec3 point, int age);

    // Degrees wrapped into [-180, 180).
    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0D;
        if (wrapped >= 180.0D) {
            wrapped -= 360.0D;
        }
        if (wrapped < -180.0D) {
            wrapped += 360.0D;
        }
        return wrapped;
    }

    // Bearing of a world-space offset in the run's frame (mirrored for a mirrored side).
    public static double bearing(Vec3 offset, PatternBuilder.Context context) {
        return context.bearing(offset);
    }

    static boolean spans(double dy, double height, double depth) {
        return dy <= height && dy >= -depth;
    }

    // A circle of `radius` around anchor `slot`.
    public static final class Delay extends Curve {
        private final int slot;
        private final double radius;

        public Delay(int slot, double radius) {
            this.slot = slot;
            this.radius = radius;
        }

        public int slot() {
            return slot;
        }

        public double radius() {
            return radius;
        }

        @Override
        boolean contains(PatternBuilder.Context context, Vec3 point, int age) {
            Vec3 d = point.subtract(context.anchor(slot));
            return d.horizontalDistance() <= radius && spans(d.y, HEIGHT, DEPTH);
        }
    }

    // Straight arms from anchor `slot` along each bearing of `angles`: they reach `start` + `speed` per tick of age,
    // at most `limit`, and cover `spread` degrees either side plus `width` blocks to the side.
    public static final class Arm extends Curve {
        private final int slot;
        private final double speed;
        private final double start;
        private final double limit;
        private final double width;
        private final double height;
        private final double depth;
        private final double[] angles;
        private final double spread;

        public Arm(int slot, double speed, double start, double limit, double width, double height, double depth,
                double[] angles, double spread) {
            this.slot = slot;
            this.speed = speed;
            this.start = start;
            this.limit = limit;
            this.width = width;
            this.height = height;
            this.depth = depth;
            this.angles = angles;
            this.spread = spread;
        }

        double reach(int age) {
            return Math.min(limit, start + speed * (age + 1));
        }

        @Override
        boolean contains(PatternBuilder.Context context, Vec3 point, int age) {
            Vec3 d = point.subtract(context.anchor(slot));
            double distance = d.horizontalDistance();
            if (distance > reach(age) || !spans(d.y, height, depth)) {
                return false;
            }
            double bearing = context.bearing(d);
            for (double angle : angles) {
                double off = Math.abs(wrapDegrees(bearing - angle));
                if (off <= spread || off < 90.0D && distance * Math.sin(Math.toRadians(off)) <= width) {
                    return true;
                }
            }
            return false;
        }
    }

    // All of its parts.
    public static final class Group extends Curve {
        private final Curve[] parts;

        public Group(Curve[] parts) {
            this.parts = parts;
        }

        @Override
        boolean contains(PatternBuilder.Context context, Vec3 point, int age) {
            for (Curve part : parts) {
                if (part.contains(context, point, age)) {
                    return true;
                }
            }
            return false;
        }
    }

    // A piece of a ring: between radius `inner` and `outer` of the point `offset` (caster's frame) from anchor
    // `slot`, within `halfArc` degrees of bearing `angle`.
    public static final class IIII extends Curve {
        private final Vec3 offset;
        private final double inner;
        private final double outer;
        private final double angle;
        private final double halfArc;
        private final double height;
        private final double depth;
        private final int slot;

        public IIII(Vec3 offset, double inner, double outer, double angle, double halfArc, double height,
                double depth, int slot) {
            this.offset = offset;
            this.inner = inner;
            this.outer = outer;
            this.angle = angle;
            this.halfArc = halfArc;
            this.height = height;
            this.depth = depth;
            this.slot = slot;
        }

        @Override
        boolean contains(PatternBuilder.Context context, Vec3 point, int age) {
            Vec3 d = point.subtract(context.anchor(slot).add(context.local(offset)));
            double distance = d.horizontalDistance();
            return distance >= inner && distance <= outer && spans(d.y, height, depth)
                    && Math.abs(wrapDegrees(context.bearing(d) - angle)) <= halfArc;
        }
    }

    // Circles of `radius` around points offset from anchor `slot`, turned with the caster when `turn` is set
    // (else world-aligned), reaching `height` up and down.
    public static final class II1I extends Curve {
        private final int slot;
        private final Vec3[] centres;
        private final double radius;
        private final boolean turn;
        private final double height;

        public II1I(int slot, Vec3[] centres, double radius, boolean turn, double height) {
            this.slot = slot;
            this.centres = centres;
            this.radius = radius;
            this.turn = turn;
            this.height = height;
        }

        @Override
        boolean contains(PatternBuilder.Context context, Vec3 point, int age) {
            Vec3 anchor = context.anchor(slot);
            for (Vec3 centre : centres) {
                Vec3 d = point.subtract(anchor.add(turn ? context.local(centre) : centre));
                if (d.horizontalDistance() <= radius && Math.abs(d.y) <= height) {
                    return true;
                }
            }
            return false;
        }
    }
}
