package cyou.rimuru.mrityu.mc1211.boss.attack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

// one stage of a boss attack: its anchors (taken during the wind-up), the shapes that strike at given ticks and how
// hard, what runs alongside, and in which boss phases it is used; built stage by stage through Sequence and run
// against a level through Context. Tick 0 is the first strike; the wind-up runs from -windup.
public final class PatternBuilder {

    public enum Kind {
        AREA, DIRECT, RING
    }

    public enum Shape {
        CIRCLE
    }

    public final int id;
    public final Kind kind;
    public final String name;
    public final String title;
    public final String subtitle;
    public final String material;
    public final int windup;
    public final int duration;
    final int[] phases;
    final boolean mirror;
    final boolean reverse;
    final boolean grounded;
    final boolean tracking;
    private final Stage body;
    PatternBuilder[] stages;

    private PatternBuilder(Sequence sequence, Stage body) {
        this.id = sequence.id;
        this.kind = sequence.kind;
        this.name = sequence.name;
        this.title = sequence.title;
        this.subtitle = sequence.subtitle;
        this.material = sequence.material;
        this.phases = sequence.phases;
        this.mirror = sequence.mirror;
        this.reverse = sequence.reverse;
        this.grounded = sequence.grounded;
        this.tracking = sequence.tracking;
        this.windup = body.windup;
        this.duration = body.duration;
        this.body = body;
    }

    public static Sequence start(Kind kind, int id, String name) {
        return new Sequence(kind, id, name);
    }

    public int transformCount() {
        return body.transforms.size();
    }

    public Transform transform(int index) {
        return body.transforms.get(index);
    }

    public int slotCount(boolean secondary) {
        return body.slots(secondary).size();
    }

    public IIII slot(boolean secondary, int index) {
        return body.slots(secondary).get(index);
    }

    // The stage used in a boss phase: the n-th phase of the pivot list takes the n-th stage (the last one past them).
    public PatternBuilder forPhase(int phase) {
        int index = 0;
        for (int i = 0; i < phases.length; i++) {
            if (phases[i] <= phase) {
                index = i;
            }
        }
        return stages[Math.min(index, stages.length - 1)];
    }

    boolean usedIn(int phase) {
        for (int p : phases) {
            if (p == phase) {
                return true;
            }
        }
        return false;
    }

    // One strike: at tick `do_()` its shape (fixed, or made per run) hurts whoever is inside for `life` ticks.
    public static final class IIII {
        final int tick;
        final int life;
        @Nullable
        final Curve curve;
        final Function<Context, Curve> shape;
        final float damage;
        final double knockback;

        IIII(int tick, int life, @Nullable Curve curve, Function<Context, Curve> shape, float damage,
                double knockback) {
            this.tick = tick;
            this.life = life;
            this.curve = curve;
            this.shape = shape;
            this.damage = damage;
            this.knockback = knockback;
        }

        public int do_() {
            return tick;
        }

        @Nullable
        public Curve do__2() {
            return curve;
        }
    }

    private static final class Action {
        final int tick;
        final Consumer<Context> action;

        Action(int tick, Consumer<Context> action) {
            this.tick = tick;
            this.action = action;
        }
    }

    // A body thrown from the caster: `speed` blocks a tick along `yaw`/`pitch` (the caster's frame), slowed by
    // `drag`, pulled down by `gravity`, until it has flown `range` blocks or meets the ground; drawn as a circle
    // (the only shape) `width` wide and `height` high.
    private static final class Shot {
        final int delay;
        final float range, speed, width, height, pitch, yaw, gravity, drag;

        Shot(float delay, float range, float speed, float width, float height, float pitch, float yaw,
                float gravity, float drag) {
            this.delay = Math.round(delay);
            this.range = range;
            this.speed = speed;
            this.width = width;
            this.height = height;
            this.pitch = pitch;
            this.yaw = yaw;
            this.gravity = gravity;
            this.drag = drag;
        }
    }

    private static final class Stage {
        int windup;
        int duration;
        final List<Transform> transforms = new ArrayList<>();
        final List<IIII> primary = new ArrayList<>();
        final List<IIII> secondary = new ArrayList<>();
        final List<Action> primaryActions = new ArrayList<>();
        final List<Action> secondaryActions = new ArrayList<>();
        final List<Shot> shots = new ArrayList<>();

        List<IIII> slots(boolean second) {
            return second ? secondary : primary;
        }

        List<Action> actions(boolean second) {
            return second ? secondaryActions : primaryActions;
        }
    }

    // Builds a pattern: settings go to the current stage (`repeat(n)` moves to stage n), or to every stage after
    // `sync()`; strikes and actions go to the side picked by `primary()`/`secondary()`.
    public static final class Sequence {
        final Kind kind;
        final int id;
        final String name;
        String title;
        String subtitle;
        String material;
        int[] phases = new int[0];
        boolean mirror;
        boolean reverse;
        boolean grounded;
        boolean tracking;
        private final List<Stage> stages = new ArrayList<>();
        private Stage current;
        private boolean all;
        private boolean second;

        Sequence(Kind kind, int id, String name) {
            this.kind = kind;
            this.id = id;
            this.name = name;
            this.current = new Stage();
            this.stages.add(current);
        }

        private List<Stage> targets() {
            return all ? stages : List.of(current);
        }

        public Sequence tint(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
            return this;
        }

        public Sequence material(String material) {
            this.material = material;
            return this;
        }

        // Ticks of wind-up before the first strike.
        public Sequence count(int windup) {
            for (Stage stage : targets()) {
                stage.windup = windup;
            }
            return this;
        }

        // Ticks the stage runs after its first strike.
        public Sequence duration(int duration) {
            for (Stage stage : targets()) {
                stage.duration = duration;
            }
            return this;
        }

        // Adds the next anchor.
        public Sequence offset(Transform transform) {
            for (Stage stage : targets()) {
                stage.transforms.add(transform);
            }
            return this;
        }

        // Goes on with stage `stage` (from 1), starting it empty.
        public Sequence repeat(int stage) {
            while (stages.size() < stage) {
                stages.add(new Stage());
            }
            current = stages.get(Math.max(stage, 1) - 1);
            all = false;
            return this;
        }

        public Sequence primary() {
            second = false;
            return this;
        }

        public Sequence secondary() {
            second = true;
            return this;
        }

        // A strike at `tick` hurting `damage` (and pushing `knockback` away from the caster) for `life` ticks;
        // `flags` is 0 from every move and changes nothing.
        public Sequence ring(int tick, int life, Curve curve, float damage, double knockback, int flags) {
            return strike(new IIII(tick, life, curve, context -> curve, damage, knockback));
        }

        public Sequence ring(int tick, int life, Function<Context, Curve> shape, float damage, double knockback,
                int flags) {
            return strike(new IIII(tick, life, null, shape, damage, knockback));
        }

        private Sequence strike(IIII slot) {
            for (Stage stage : targets()) {
                stage.slots(second).add(slot);
            }
            return this;
        }

        public Sequence each(int tick, Consumer<Context> action) {
            for (Stage stage : targets()) {
                stage.actions(second).add(new Action(tick, action));
            }
            return this;
        }

        // What follows applies to every stage.
        public Sequence sync() {
            all = true;
            return this;
        }

        // The boss phases the pattern is used in, in stage order.
        public Sequence pivot(int... phases) {
            this.phases = phases.clone();
            return this;
        }

        // The secondary side plays mirrored left to right.
        public Sequence mirror() {
            mirror = true;
            return this;
        }

        // The secondary side plays turned front to back.
        public Sequence reverse() {
            reverse = true;
            return this;
        }

        // Anchors sit on the ground below them.
        public Sequence ground() {
            grounded = true;
            return this;
        }

        // Anchors keep following the target until the first strike.
        public Sequence track() {
            tracking = true;
            return this;
        }

        public Sequence add(Shape shape, float delay, float range, float speed, float width, float height,
                float pitch, float yaw, float gravity, float drag) {
            Shot shot = new Shot(delay, range, speed, width, height, pitch, yaw, gravity, drag);
            for (Stage stage : targets()) {
                stage.shots.add(shot);
            }
            return this;
        }

        public PatternBuilder build() {
            PatternBuilder[] built = new PatternBuilder[stages.size()];
            for (int i = 0; i < built.length; i++) {
                built[i] = new PatternBuilder(this, stages.get(i));
            }
            for (PatternBuilder stage : built) {
                stage.stages = built;
            }
            return built[0];
        }
    }

    // One run of a stage: anchors are taken at their transforms' ticks, each strike hurts every player inside its
    // shape once while it lasts, actions and throws start at their ticks. getTick() is the game tick the run began
    // (the seed moves derive their angles from).
    public static final class Context {
        private final PatternBuilder pattern;
        private final ServerLevel level;
        private final boolean secondary;
        private final long startTick;
        private final Vec3[] anchors;
        private final List<Zone> zones = new ArrayList<>();
        private final List<Flight> flights = new ArrayList<>();
        private int tick;
        private Vec3 origin;
        private float yaw;

        Context(PatternBuilder pattern, ServerLevel level, boolean secondary, Vec3 origin, float yaw) {
            this.pattern = pattern;
            this.level = level;
            this.secondary = secondary;
            this.startTick = level.getGameTime();
            this.anchors = new Vec3[pattern.transformCount()];
            this.tick = -pattern.windup;
            this.origin = origin;
            this.yaw = yaw;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public Vec3[] getPositions() {
            return anchors;
        }

        public long getTick() {
            return startTick;
        }

        public Vec3 getOrigin() {
            return origin;
        }

        // Advances one tick; false once the run is over.
        public boolean tick(Vec3 origin, float yaw, @Nullable Entity target, DamageSource source) {
            this.origin = origin;
            this.yaw = yaw;
            for (int i = 0; i < anchors.length; i++) {
                Transform transform = pattern.transform(i);
                if (anchors[i] == null ? tick >= transform.start() : pattern.tracking && tick <= 0) {
                    Vec3 anchor = transform.resolve(this, target);
                    if (pattern.grounded) {
                        anchor = new Vec3(anchor.x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                (int) Math.floor(anchor.x), (int) Math.floor(anchor.z)), anchor.z);
                    }
                    anchors[i] = anchor;
                }
            }
            for (IIII slot : pattern.body.slots(secondary)) {
                if (slot.tick == tick) {
                    zones.add(new Zone(slot, slot.shape.apply(this), tick));
                }
            }
            for (Action action : pattern.body.actions(secondary)) {
                if (action.tick == tick) {
                    action.action.accept(this);
                }
            }
            for (Shot shot : pattern.body.shots) {
                if (shot.delay == tick) {
                    flights.add(new Flight(shot));
                }
            }
            List<ServerPlayer> players = level.players();
            for (Zone zone : zones) {
                for (ServerPlayer player : players == null ? List.<ServerPlayer>of() : players) {
                    if (player.isAlive() && !player.isSpectator() && !zone.struck.contains(player)
                            && zone.curve.contains(this, player.position(), tick - zone.start)) {
                        zone.struck.add(player);
                        player.hurt(source, zone.slot.damage);
                        if (zone.slot.knockback > 0.0D) {
                            player.knockback(zone.slot.knockback, origin.x - player.getX(), origin.z - player.getZ());
                            player.hurtMarked = true;
                        }
                    }
                }
            }
            zones.removeIf(zone -> tick >= zone.start + zone.slot.life);
            flights.removeIf(flight -> !flight.fly());
            tick++;
            return tick <= pattern.duration || !zones.isEmpty() || !flights.isEmpty();
        }

        Vec3 anchor(int slot) {
            Vec3 anchor = slot >= 0 && slot < anchors.length ? anchors[slot] : null;
            return anchor != null ? anchor : origin;
        }

        // An offset in the caster's frame (x side, y up, z ahead) turned into the world.
        Vec3 local(Vec3 offset) {
            double x = secondary && pattern.mirror ? -offset.x : offset.x;
            double z = secondary && pattern.reverse ? -offset.z : offset.z;
            double radians = Math.toRadians(yaw);
            double cos = Math.cos(radians);
            double sin = Math.sin(radians);
            return new Vec3(x * cos - z * sin, offset.y, x * sin + z * cos);
        }

        double bearing(Vec3 offset) {
            double bearing = Curve.wrapDegrees(Math.toDegrees(Math.atan2(-offset.x, offset.z)) - yaw);
            if (secondary && pattern.mirror) {
                bearing = -bearing;
            }
            if (secondary && pattern.reverse) {
                bearing = Curve.wrapDegrees(180.0D - bearing);
            }
            return bearing;
        }

        private static final class Zone {
            final IIII slot;
            final Curve curve;
            final int start;
            final List<Entity> struck = new ArrayList<>();

            Zone(IIII slot, Curve curve, int start) {
                this.slot = slot;
                this.curve = curve;
                this.start = start;
            }
        }

        private final class Flight {
            final Shot shot;
            Vec3 pos;
            Vec3 motion;
            double flown;

            Flight(Shot shot) {
                this.shot = shot;
                this.pos = origin;
                double pitch = Math.toRadians(shot.pitch);
                Vec3 ahead = local(new Vec3(0.0D, 0.0D, 1.0D));
                double turn = Math.toRadians(secondary && pattern.mirror != pattern.reverse ? -shot.yaw : shot.yaw);
                double x = ahead.x * Math.cos(turn) - ahead.z * Math.sin(turn);
                double z = ahead.x * Math.sin(turn) + ahead.z * Math.cos(turn);
                this.motion = new Vec3(x * Math.cos(pitch), -Math.sin(pitch), z * Math.cos(pitch)).scale(shot.speed);
            }

            // One tick of flight; false once it is spent.
            boolean fly() {
                pos = pos.add(motion);
                flown += motion.length();
                motion = motion.scale(1.0D - shot.drag).add(0.0D, -shot.gravity, 0.0D);
                double radius = shot.width * 0.5D;
                for (int i = 0; i < 8; i++) {
                    double a = Math.PI * 2.0D * i / 8.0D;
                    level.sendParticles(ParticleTypes.CLOUD, pos.x + Math.cos(a) * radius, pos.y,
                            pos.z + Math.sin(a) * radius, 1, 0.0D, shot.height * 0.25D, 0.0D, 0.0D);
                }
                double ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        (int) Math.floor(pos.x), (int) Math.floor(pos.z));
                return flown < shot.range && pos.y > ground;
            }
        }
    }
}
