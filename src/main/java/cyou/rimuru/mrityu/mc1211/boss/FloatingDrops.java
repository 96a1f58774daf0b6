/*
 * Holds dropped item entities in midair and later lowers them, using a static list that
 * spawnFloating fills and the server-tick handler drains. spawnFloating lays the items out in a
 * line across the caster's facing direction, freezes them, and records a landing height for each.
 * Each tick, an item first bobs in place for 30 ticks, then descends at a speed that ramps up over
 * 20 ticks, and is released at its landing height with a sound. init must run before any of this
 * happens, because it registers the tick handler and a stop handler that releases items still
 * held. The three int constants are resolved through the same per-slot cached decoder pattern as
 * the string keys.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ModSounds;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerTickHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class FloatingDrops {

    /**
     * These are resolved during class initialization, so a decoding failure surfaces as a failed
     * load of FloatingDrops.
     */
    static final int FIRST_CONSTANT = firstConstant();
    static final int SECOND_CONSTANT = secondConstant();
    static final double DESCENT_SPEED = 0.1; // blocks per tick at full descent speed
    static final int THIRD_CONSTANT = thirdConstant();
    static final double HEIGHT_OFFSET = 2.0; // float height above the anchor point
    static final double ITEM_SPACING = 1.4; // blocks between items in the floating line

    /**
     * Items are added by spawnFloating and removed by tick once they land or are removed, and the
     * whole list is cleared when the server stops.
     */
    private static final List<FloatingItem> floating = new ArrayList<>();

    private FloatingDrops() {
    }

    /**
     * Registers a per-tick driver and a stop handler; without this call, spawned items would stay
     * frozen.
     */
    public static void init() {
        ServerTickHub.END_TICK.do_(server -> tick());
        ServerLifecycleHub.STOPPING.do_(server -> {
            // Cleanup proceeds only when isStopped reports true; otherwise the list is left
            // untouched.
            if (!server.isStopped()) {
                return;
            }
            for (FloatingItem item : floating) {
                if (!item.entity.isRemoved()) {
                    // The flag restored here is the noFloor value recorded at spawn, not the
                    // entity's original gravity setting.
                    item.entity.setNoGravity(item.noGravity);
                    item.entity.setPickUpDelay(10);
                }
            }
            floating.clear();
        });
    }

    static void spawnFloating(ServerLevel level, II1l caster, List<ItemEntity> list) {
        // An empty list returns before anything is placed or any sound is played.
        if (list.isEmpty()) {
            return;
        }
        // The line is centred HEIGHT_OFFSET blocks above the caster's transformed SPAWN_A point.
        Vec3 center = caster.localToWorld(II1l.SPAWN_A).add(0, HEIGHT_OFFSET, 0);
        float yaw = caster.else_;
        // This is a unit vector in the XZ plane from the yaw in degrees. For example, yaw 0 gives
        // (1, 0, 0) and yaw 90 gives roughly (0, 0, 1).
        Vec3 dir = new Vec3(Math.cos(Math.toRadians(yaw)), 0, Math.sin(Math.toRadians(yaw)));
        for (int i = 0; i < list.size(); i++) {
            ItemEntity entity = list.get(i);
            // This centres the line on the anchor. With 3 items the offsets are -1.4, 0 and 1.4;
            // with 4 items they are -2.1, -0.7, 0.7 and 2.1.
            double offset = (i - (list.size() - 1) * 0.5) * ITEM_SPACING;
            double x = center.x + dir.x * offset;
            double z = center.z + dir.z * offset;
            double floorY = ColumnFloor.floorAt(level, x, z);
            boolean noFloor = Double.isNaN(floorY);
            // A found floor is capped at the centre height, so an item never rises. A NaN floor
            // falls back to the nearest player's height, or to six blocks below the centre.
            double targetY = noFloor ? findGroundY(level, center, center.y - 6) : Math.min(floorY, center.y);
            entity.setNoGravity(true);
            // A 1200-tick pickup delay and unlimited lifetime keep the item from being collected
            // or despawning while it is held.
            entity.setPickUpDelay(1200);
            entity.setUnlimitedLifetime();
            entity.setDeltaMovement(Vec3.ZERO);
            entity.setPos(x, center.y, z);
            floating.add(new FloatingItem(entity, x, z, targetY, noFloor));
        }
        level.playSound(null, center.x, center.y, center.z, ModSounds.SOUND_43, SoundSource.HOSTILE, 4, 1);
    }

    /**
     * Finds the player closest to the centre, not to the item's own column, within a 96-block
     * radius (squared distance 9216). A player at exactly 96 blocks is excluded. Their feet height
     * is capped at center.y.
     */
    private static double findGroundY(ServerLevel level, Vec3 center, double fallback) {
        Player nearest = null;
        double nearestDistSq = 96 * 96;
        for (Player p : level.players()) {
            double distSq = p.distanceToSqr(center);
            if (distSq < nearestDistSq) {
                nearestDistSq = distSq;
                nearest = p;
            }
        }
        return nearest != null ? Math.min(nearest.getY(), center.y) : fallback;
    }

    private static void tick() {
        Iterator<FloatingItem> iterator = floating.iterator();
        while (iterator.hasNext()) {
            FloatingItem item = iterator.next();
            ItemEntity entity = item.entity;
            // Removed entities are dropped from the list without any gravity or pickup state being
            // restored.
            if (entity.isRemoved()) {
                iterator.remove();
                continue;
            }
            item.ticks++;
            // Motion is zeroed every tick, so only the setPos calls here move the entity.
            entity.setDeltaMovement(Vec3.ZERO);
            entity.hasImpulse = true;
            if (item.ticks <= 30) {
                // For the first 30 ticks the item nudges its Y by 0.004 times sin(ticks times
                // 0.3), a small oscillation at a fixed x and z.
                entity.setPos(item.x, entity.getY() + 0.004 * Math.sin(item.ticks * 0.3), item.z);
                continue;
            }
            // Descent speed ramps in over 20 ticks: tick 31 drops 0.005 blocks, tick 40 drops
            // 0.05, and from tick 50 on it drops 0.1 per tick.
            double lift = DESCENT_SPEED * Math.min(1, (item.ticks - 30) / 20.0);
            // The clamp stops the item exactly at groundY. If groundY is already above the item,
            // it snaps there and lands in the same tick.
            double y = Math.max(item.groundY, entity.getY() - lift);
            entity.setPos(item.x, y, item.z);
            // The small tolerance accepts the clamped value as landed.
            if (y <= item.groundY + 0.001) {
                entity.setNoGravity(item.noGravity);
                // The pickup delay is shortened from 1200 ticks to 10, so the item becomes
                // collectable shortly after landing.
                entity.setPickUpDelay(10);
                if (entity.level() instanceof ServerLevel level) {
                    level.playSound(null, item.x, y, item.z, ModSounds.SOUND_45, SoundSource.HOSTILE, 2.5F, 1);
                }
                iterator.remove();
            }
        }
    }

    // decodes an encoded constant; the seed depends on the calling class name and the constant name
    private static Object qd(MethodHandles.Lookup lookup, String name, Class type, String encoded) {
        // This decoder is the same as BossData.kV apart from its XOR mask, so constants encoded
        // for one class do not decode in the other.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0xbca3dfa4;
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            seed = seed * 1103515245 + 12345;
            chars[index] ^= seed >>> 16;
        }
        if (type == long.class) {
            return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
        }
        if (type == int.class) {
            return chars[0] << 16 | chars[1];
        }
        return new String(chars).intern();
    }

    private static int firstConstant() {
        // Slot 0, cached after the first resolution; it is read as an int.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (int) linked.get();
    }

    /**
     * Slot 1 caches the handle to qd, which the other three constant helpers share.
     */
    private static MethodHandle decoderHandle() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(FloatingDrops.class, "", decoderType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This matches qd's signature: (Lookup, String, Class, String) returning Object.
     */
    private static MethodType decoderType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static int secondConstant() {
        // Slot 2, same pattern.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (int) linked.get();
    }

    private static int thirdConstant() {
        // Slot 3, same pattern.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(decoderHandle(), MethodHandles.lookup(), "", int.class, ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (int) linked.get();
    }

    /**
     * Each entry keeps a fixed x and z column, the landing height, the flag to apply on release,
     * and a tick counter that advances once per tick.
     */
    private static final class FloatingItem {
        final ItemEntity entity;
        final double x, z, groundY;
        final boolean noGravity;
        int ticks;

        FloatingItem(ItemEntity e, double x, double z, double groundY, boolean noGravity) {
            this.entity = e;
            this.x = x;
            this.z = z;
            this.groundY = groundY;
            this.noGravity = noGravity;
        }
    }

    // caches each resolved constant (or its linkage failure) once per slot
    private static final class Linkage$ {
        /**
         * The slots are 0, 2 and 3 for the three int constants and 1 for the decoder handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first result stored in a slot wins; later stores are ignored, and every
            // caller reads the winner.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every read.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Requires a CallSite whose target type equals arguments[2]. Non-Error throwables are
         * wrapped in BootstrapMethodError.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first being a Lookup.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle unboxes the result to int for the int constants; a mismatch
                // becomes a BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * This maps a reflective exception to its LinkageError counterpart, keeping the original
         * cause.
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
         * The generic cast rethrows any throwable without declaring it.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
