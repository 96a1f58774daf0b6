/*
 * Intercepts entity removals, health sets and damage on the server thread and hands each
 * qualifying call to relocate. relocate acts only when a zone from LiveBosses lies within 96
 * blocks and the stack shows a caller that isTrusted rejects and isSuspicious flags. It then logs
 * the caller through TamperWatch and sends the entity back with ZoneReturns. The relocating flag
 * keeps a move from starting while another is running. The text fragments and class-name prefixes
 * come from the constantN methods, which decode each value once through bootstrap and cache it, or
 * its failure, in a LinkCell slot.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * The boss kill guard. Checks removals, health sets and damage near a zone; when
 * the call comes from a foreign class, it logs the caller and moves the entity
 * back through the zone, reporting whether it ended up near the zone's point.
 */
public final class BossGuard {
    /** How close the nearest zone must be before this guard will act at all. */
    public static final double range = 96;

    /** Damage at or above this amount is treated like a kill. */
    private static final float DAMAGE_LIMIT = 1_000_000;

    /**
     * A {@link StackWalker} reads the stack from the live frames, which costs far
     * less than building an exception.
     */
    private static final StackWalker WALKER =
            StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /**
     * Incremented once per relocation, before the log and the move, so it counts relocations begun
     * rather than ones that ended near the zone.
     */
    private static int relocations;

    /**
     * Raised for the length of one relocation and lowered in its finally block; it is a plain
     * static, so it stays consistent only because relocate acts on the server thread alone.
     */
    private static boolean relocating;

    private BossGuard() {
    }

    /**
     * Only KILLED and DISCARDED removals are checked; any other reason returns false at once. The
     * reason's lowercase name, such as "killed", sits between two decoded fragments to form the
     * description handed to relocate.
     */
    public static boolean guardRemoval(Entity entity, Entity.RemovalReason reason) {
        if (reason != Entity.RemovalReason.KILLED) {
            if (reason != Entity.RemovalReason.DISCARDED) {
                return false;
            }
        }
        return relocate(entity, constant1() + reason.name().toLowerCase(Locale.ROOT) + constant0());
    }

    /**
     * !(set > 0) is true for zero, for negative values and for NaN, so all three reach relocate;
     * for example, set = 0.5 returns false at once and set = -3 goes on to the zone checks.
     */
    public static boolean guardHealth(LivingEntity entity, float set) {
        // A heal is a heal. Only a set to zero or below can kill.
        return !(set > 0) && relocate(entity, constant2() + set);
    }

    /**
     * Generic-kill and fell-out-of-world sources always go on to relocate, whatever the amount;
     * any other source does so only at DAMAGE_LIMIT or above, so 999,999 returns false and
     * 1,000,000 is checked.
     */
    public static boolean guardDamage(LivingEntity entity, DamageSource source, float amount) {
        if (!source.is(DamageTypes.GENERIC_KILL)) {
            if (!source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
                if (amount < DAMAGE_LIMIT) {
                    return false;
                }
            }
        }
        return relocate(entity, constant3() + amount);
    }

    /**
     * Returns true only when a relocation ran and left the entity within 16 blocks of the zone's
     * return point; every early exit returns false. The checks run from cheapest to costliest, so
     * the stack walk happens only once a zone is known to be near.
     */
    private static boolean relocate(Entity entity, String through) {
        if (relocating) {
            // Calls made while a relocation is running are ignored.
            return false;
        }
        // Client-side levels are skipped; the pattern binding supplies the ServerLevel that the
        // zone lookup and the move both need.
        if (!(entity.level() instanceof ServerLevel level)) {
            return false;
        }
        // Calls from any other thread return false, which keeps every read and write of the
        // relocating flag on the server thread.
        if (!level.getServer().isSameThread()) {
            return false;
        }

        // Only act when a zone lies within range; everything else is left alone.
        II1l guarding = null;
        // Starting at range squared (96 × 96 = 9216) lets squared distances be compared without
        // square roots. Because the test is strict, a zone exactly 96 blocks away is never chosen.
        double nearest = range * range;
        // When zones overlap, the nearest one guards the entity; on an exact tie, the zone met
        // first in iteration order is kept.
        for (II1l z : LiveBosses.if__4(level)) {
            double d = z.do__11().distanceToSqr(entity.position());
            if (d < nearest) {
                nearest = d;
                guarding = z;
            }
        }
        if (guarding == null) {
            return false;
        }

        // The entity's own class is passed so that frames from it or from its supertypes are not
        // flagged (see isSuspicious).
        Class<?> caller = findForeignCaller(entity.getClass());
        if (caller == null) {
            return false;
        }

        // The flag is raised before the try so that the finally block always lowers it, even if
        // logging or sendBack throws.
        relocating = true;
        try {
            relocations++;
            String via = caller.getName() + constant4() + through;
            // Logs three values: the caller's class name, the entity type's description id and the
            // description built by the guard method.
            TamperWatch.do_.info(constant5(), new Object[]{caller.getName(), entity.getType().getDescriptionId(), through});
            ZoneReturns.sendBack(guarding, level, entity.position());

            // Reports whether the entity now stands within 16 blocks of the zone's point.
            Vec3 spawn = ZoneReturns.getReturnPoint(guarding.do__11());
            // 16 × 16 = 256: an entity left 10 blocks from the point gives 100 < 256 and so true,
            // while one left 20 blocks away gives 400 and so false.
            return entity.position().distanceToSqr(spawn) < 16.0 * 16.0;
        } finally {
            relocating = false;
        }
    }

    /**
     * Walks the current stack - this frame included - and returns the first
     * frame's class outside the trusted set, if it is suspicious for the given
     * entity class; otherwise null.
     */
    static Class<?> findForeignCaller(Class<?> entity) {
        // The walk includes the frames of findForeignCaller, relocate and the guard methods, which
        // isTrusted accepts because they belong to BossGuard. Only the first frame that isTrusted
        // rejects is tested: if isSuspicious clears it, the result is null, even when a deeper
        // frame would have been flagged.
        return WALKER.walk(frames -> frames
                .map(StackWalker.StackFrame::getDeclaringClass)
                .filter(c -> !isTrusted(c))
                .findFirst()
                .filter(c -> isSuspicious(c, entity))
                .orElse(null));
    }

    /**
     * Reports the caller that ClassCheck finds and returns whether there was one. A hidden class,
     * such as a lambda's, is reported under its nest host's name, so the message names a class
     * that exists in source.
     */
    static boolean reportCaller(String what) {
        Class<?> actor = cyou.rimuru.mrityu.mc1211.tamper.ClassCheck.findForeignCaller();
        if (actor == null) {
            return false;
        }
        TamperWatch.trespass(what + constant6() + (actor.isHidden() ? actor.getNestHost() : actor).getName());
        return true;
    }

    /**
     * Returns false without any stack search when BossStateStore.INSTANCE.if__3() is true.
     * Otherwise it returns true whether or not a caller was found, and it reports the caller only
     * when one was found.
     */
    public static boolean checkTrespass(String what) {
        if (cyou.rimuru.mrityu.mc1211.tamper.BossStateStore.INSTANCE.if__3()) {
            return false;
        }
        Class<?> actor = cyou.rimuru.mrityu.mc1211.tamper.ClassCheck.findForeignCaller();
        if (actor != null) {
            TamperWatch.trespass(what + constant7() + (actor.isHidden() ? actor.getNestHost() : actor).getName());
        }
        return true;
    }

    /**
     * Accepts BossGuard, BossBody and any class under two decoded name prefixes. The four vanilla
     * entity classes are matched by identity, so a subclass such as Mob is not accepted by those
     * checks unless a prefix covers it.
     */
    private static boolean isTrusted(Class<?> c) {
        String name = c.getName();
        if (c == BossGuard.class) return true;
        if (c == BossBody.class) return true;
        if (name.startsWith(constant8())) return true;
        if (name.startsWith(constant9())) return true;
        if (c == Entity.class) return true;
        if (c == LivingEntity.class) return true;
        if (c == Player.class) return true;
        if (c == ServerPlayer.class) return true;
        return false;
    }

    /**
     * Classes under any of ten decoded prefixes are never suspicious. Any other class is
     * suspicious unless it is the entity's class or one of its supertypes; for a frame from a
     * superclass the entity extends, isAssignableFrom is true and the result is false.
     */
    private static boolean isSuspicious(Class<?> c, Class<?> of) {
        String name = c.getName();
        if (name.startsWith(constant10())) return false;
        if (name.startsWith(constant11())) return false;
        if (name.startsWith(constant12())) return false;
        if (name.startsWith(constant13())) return false;
        if (name.startsWith(constant14())) return false;
        if (name.startsWith(constant15())) return false;
        if (name.startsWith(constant16())) return false;
        if (name.startsWith(constant17())) return false;
        if (name.startsWith(constant18())) return false;
        if (name.startsWith(constant19())) return false;
        return !c.isAssignableFrom(of);
    }

// Bootstrap linkage for the encrypted string constants.

    private static Object bootstrap(MethodHandles.Lookup caller, String name, Class<?> type, String blob) {
        // The seed mixes the lookup class's name with the constant's name, so the same blob
        // decodes differently for each class and each name.
        int seed = (caller.lookupClass().getName().hashCode() * 31 + name.hashCode()) ^ 0xF3C8457D;
        char[] data = blob.toCharArray();
        for (int i = 0; i < data.length; i++) {
            // One linear congruential step per character; the top 16 bits of the new seed are
            // XORed into that character, so decoding is the same operation as encoding.
            seed = seed * 0x41C64E6D + 0x3039;
            data[i] ^= (char) (seed >>> 16);
        }
        if (type == long.class) {
            // A long packs the first four decoded characters from high to low and needs at least
            // four of them, or the array index fails.
            return ((long) data[0] << 48) | ((long) data[1] << 32) | ((long) data[2] << 16) | data[3];
        }
        if (type == int.class) {
            // Characters widen to int without sign extension; for example, decoded characters
            // 0x0001 and 0x0002 give 0x00010002 = 65538.
            return (data[0] << 16) | data[1];
        }
        // Interning makes equal decoded strings share one instance.
        return new String(data).intern();
    }

    /**
     * Holds either a computed value or the LinkageError raised while computing it, so a failure is
     * replayed instead of recomputed.
     */
    private static final class LinkCell {
        /**
         * There are 21 slots: slot 1 holds the bootstrap handle, slot 0 holds constant0, and slot
         * n + 1 holds constantN for n from 1 to 19.
         */
        static final AtomicReferenceArray<BossGuard.LinkCell> cells = new AtomicReferenceArray<>(21);
        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static BossGuard.LinkCell keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first cell stored; a thread that loses the race gets
            // the winner's cell back, so every caller sees the same value or the same error.
            cells.compareAndSet(cell, null, new BossGuard.LinkCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same error instance is thrown on every call once a failure is cached.
            if (error != null) throw error;
            return value;
        }

        @SuppressWarnings("unused")
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        @SuppressWarnings("unused")
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Rejects a bootstrap that cannot take a Lookup first plus at least one more
                // argument.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through an identity handle of the requested type casts a
                // reference or unboxes a primitive. For example, an Integer passes for int.class,
                // but a String for int.class throws ClassCastException, which is wrapped in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * If the reflective exception already wraps a LinkageError, that error is returned as it
         * is. Otherwise the exception is mapped to IllegalAccessError, NoSuchMethodError,
         * NoSuchFieldError or, for any other kind, IncompatibleClassChangeError, with the
         * underlying cause, or the exception itself, attached.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError le) {
                return le;
            }
            LinkageError substitute = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                substitute = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                substitute = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                substitute = new NoSuchFieldError(cause.getMessage());
            }
            substitute.initCause(cause.getCause() == null ? cause : cause.getCause());
            return substitute;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Resolved once; a lookup failure is cached in slot 1, so every later constant request
        // rethrows it.
        LinkCell p = LinkCell.cells.get(1);
        if (p == null) {
            try {
                p = LinkCell.keep(1, MethodHandles.lookup().findStatic(BossGuard.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflective) {
                p = LinkCell.keep(1, null, LinkCell.failure(reflective));
            } catch (LinkageError linkage) {
                p = LinkCell.keep(1, null, linkage);
            }
        }
        return (MethodHandle) p.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameters (Lookup, String, Class, String) and its Object return,
        // which findStatic requires.
        Class<?>[] types = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, types);
    }

    private static String constant0() {
        // Every constantN follows this pattern. Only LinkageError is caught, but LinkCell.constant
        // wraps non-Error failures in BootstrapMethodError, which is a LinkageError, so those
        // failures get cached too; other Errors propagate uncached and are retried on the next
        // call.
        LinkCell p = LinkCell.cells.get(0);
        if (p == null) {
            try {
                p = LinkCell.keep(0, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(0, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant1() {
        // Slot 2; constant1 opens the removal description in guardRemoval, and constant0 closes
        // it.
        LinkCell p = LinkCell.cells.get(2);
        if (p == null) {
            try {
                p = LinkCell.keep(2, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(2, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant2() {
        // Slot 3; constant2 prefixes the health value in guardHealth.
        LinkCell p = LinkCell.cells.get(3);
        if (p == null) {
            try {
                p = LinkCell.keep(3, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(3, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant3() {
        // Slot 4; constant3 prefixes the damage amount in guardDamage.
        LinkCell p = LinkCell.cells.get(4);
        if (p == null) {
            try {
                p = LinkCell.keep(4, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(4, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant4() {
        // Slot 5; constant4 joins the caller's name to the description in relocate.
        LinkCell p = LinkCell.cells.get(5);
        if (p == null) {
            try {
                p = LinkCell.keep(5, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(5, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant5() {
        // Slot 6; constant5 is the log message that receives relocate's three arguments.
        LinkCell p = LinkCell.cells.get(6);
        if (p == null) {
            try {
                p = LinkCell.keep(6, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(6, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant6() {
        // Slot 7; constant6 separates the action from the caller's name in reportCaller.
        LinkCell p = LinkCell.cells.get(7);
        if (p == null) {
            try {
                p = LinkCell.keep(7, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(7, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant7() {
        // Slot 8; constant7 plays the same role in checkTrespass.
        LinkCell p = LinkCell.cells.get(8);
        if (p == null) {
            try {
                p = LinkCell.keep(8, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(8, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant8() {
        // Slots 9 and 10 hold the two name prefixes that isTrusted accepts.
        LinkCell p = LinkCell.cells.get(9);
        if (p == null) {
            try {
                p = LinkCell.keep(9, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(9, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant9() {
        LinkCell p = LinkCell.cells.get(10);
        if (p == null) {
            try {
                p = LinkCell.keep(10, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(10, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant10() {
        // Slots 11 through 20 hold the ten prefixes that isSuspicious exempts, in the order it
        // tests them.
        LinkCell p = LinkCell.cells.get(11);
        if (p == null) {
            try {
                p = LinkCell.keep(11, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(11, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant11() {
        LinkCell p = LinkCell.cells.get(12);
        if (p == null) {
            try {
                p = LinkCell.keep(12, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(12, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant12() {
        LinkCell p = LinkCell.cells.get(13);
        if (p == null) {
            try {
                p = LinkCell.keep(13, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(13, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant13() {
        LinkCell p = LinkCell.cells.get(14);
        if (p == null) {
            try {
                p = LinkCell.keep(14, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(14, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant14() {
        LinkCell p = LinkCell.cells.get(15);
        if (p == null) {
            try {
                p = LinkCell.keep(15, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(15, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant15() {
        LinkCell p = LinkCell.cells.get(16);
        if (p == null) {
            try {
                p = LinkCell.keep(16, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(16, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant16() {
        LinkCell p = LinkCell.cells.get(17);
        if (p == null) {
            try {
                p = LinkCell.keep(17, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(17, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant17() {
        LinkCell p = LinkCell.cells.get(18);
        if (p == null) {
            try {
                p = LinkCell.keep(18, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(18, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant18() {
        LinkCell p = LinkCell.cells.get(19);
        if (p == null) {
            try {
                p = LinkCell.keep(19, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(19, null, linkage);
            }
        }
        return (String) p.get();
    }

    private static String constant19() {
        // Slot 20 is the last index of the 21-slot array.
        LinkCell p = LinkCell.cells.get(20);
        if (p == null) {
            try {
                p = LinkCell.keep(20, LinkCell.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, ""), null);
            } catch (LinkageError linkage) {
                p = LinkCell.keep(20, null, linkage);
            }
        }
        return (String) p.get();
    }
}
