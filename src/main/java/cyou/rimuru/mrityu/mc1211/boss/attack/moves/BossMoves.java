/*
 * Builds three boss attack patterns through fluent PatternBuilder.Sequence chains and adds each to
 * the given BossAttack. The string arguments to those chains, and the public ID, COUNT and LIMIT
 * fields, come from a bootstrap method handle run through Linkage.constant. Each result, or the
 * LinkageError raised while getting it, is cached once in its own slot of a shared atomic array.
 * addAttackSet puts rings and per-tick callbacks on both sides of a phase, and each callback calls
 * spawnEffect. The three field initialisers run during class initialisation, so a linkage failure
 * there propagates out of it.
 */
package cyou.rimuru.mrityu.mc1211.boss.attack.moves;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.Curve;
import cyou.rimuru.mrityu.mc1211.boss.attack.Effects;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;
import cyou.rimuru.mrityu.mc1211.boss.attack.Transform;
import net.minecraft.world.phys.Vec3;

public final class BossMoves {

    /**
     * Resolved once during class initialisation; if the bootstrap fails, the cached LinkageError
     * is thrown from here on every attempt.
     */
    public static final String ID =
    	loadId();
    public static final int COUNT = loadCount();
    public static final int LIMIT = loadLimit();

    /**
     * Second argument of every Curve.Delay that addAttackSet builds.
     */
    private static final double SCALE = 2.0D;
    /**
     * Spread passed to Effects.emit for every spawned effect.
     */
    private static final double SPREAD = 1.75D;

    private BossMoves() {
    }

    /**
     * The first pattern grows over four phases, and each phase adds one more offset and one more
     * ring entry: phase three uses ticks 0, 8 and 16, slots 0, 1 and 2, and radii 6, 6 and 5. The
     * hold and charge patterns follow, each with a single entry.
     */
    public static void build(BossAttack attacks) {
        PatternBuilder.Sequence attack = PatternBuilder.start(
            PatternBuilder.Kind.AREA,
            2,
	    loadConstant6()
        ).tint(
	    loadConstant4(),
	    loadConstant5()
        ).material(
	    loadConstant3()
        ).count(26).duration(46).offset(Transform.of(-24, 0.0F));

        // A single ring at tick 0 for slot 0, with radius 17.
        addAttackSet(attack, new int[]{0}, new int[]{0}, new float[]{17.0F});
        // The number of offset calls in each repeat (1, 2, 3, 4) equals the length of the arrays
        // in the addAttackSet call after it.
        attack.repeat(2).count(25).duration(54)
            .offset(Transform.of(-24, 0.0F))
            .offset(Transform.of(-24, 1.0F));
        addAttackSet(attack, new int[]{0, 8}, new int[]{0, 1}, new float[]{8.5F, 8.5F});
        attack.repeat(3).count(24).duration(62)
            .offset(Transform.of(-24, 0.0F))
            .offset(Transform.of(-24, 1.0F))
            .offset(Transform.of(-24, -0.6F));
        addAttackSet(attack, new int[]{0, 8, 16}, new int[]{0, 1, 2}, new float[]{6.0F, 6.0F, 5.0F});
        attack.repeat(4).count(24).duration(69)
            .offset(Transform.of(-24, 0.0F))
            .offset(Transform.of(-24, 1.0F))
            .offset(Transform.of(-24, -0.6F))
            .offset(Transform.of(-24, 1.8F));
        addAttackSet(attack, new int[]{0, 7, 14, 21}, new int[]{0, 1, 2, 3}, new float[]{4.5F, 4.5F, 4.0F, 4.0F});
        // All four phases are finished as one pattern and added to attacks.
        attacks.addPattern(attack.sync().pivot(1, 2, 3, 4).mirror().build());

        PatternBuilder.Sequence hold = PatternBuilder.start(
            PatternBuilder.Kind.DIRECT,
            70,
	    loadConstant10()
        ).tint(
	    loadConstant8(),
	    loadConstant9()
        ).material(
	    loadConstant7()
        ).count(10).duration(30).offset(Transform.of(-6, 1.0F));
        // The only entry in this file that starts at tick 8 instead of 0.
        addAttackSet(hold, new int[]{8}, new int[]{0}, new float[]{6.0F});
        // addAttackSet ends on secondary(), so primary() switches the sequence back before mirror
        // and build.
        attacks.addPattern(hold.primary().mirror().build());

        PatternBuilder.Sequence charge = PatternBuilder.start(
            PatternBuilder.Kind.DIRECT,
            72,
	    loadConstant14()
        ).tint(
	    loadConstant12(),
	    loadConstant13()
        ).material(
	    loadConstant11()
        ).count(10).duration(20).offset(Transform.of(-6, 0.0F));
        addAttackSet(charge, new int[]{0}, new int[]{0}, new float[]{6.0F});
        attacks.addPattern(charge.primary().mirror().build());
    }

    /**
     * The three arrays are parallel and the loop length comes from ticks, so slots and radii must
     * be at least as long or indexing throws. Each entry adds one ring and one callback per side,
     * so n entries make 2n rings and 2n callbacks. Side 0 runs under primary() and side 1 under
     * secondary().
     */
    private static void addAttackSet(PatternBuilder.Sequence phase, int[] ticks, int[] slots, float[] radii) {
        for (int side = 0; side < 2; side++) {
            if (side == 0) {
                phase.primary();
            } else {
                phase.secondary();
            }

            for (int index = 0; index < ticks.length; index++) {
                // Copied to a local so each lambda captures the slot of its own iteration.
                int slot = slots[index];
                // Every ring uses count 6, a delay curve keyed on the slot, this entry's radius,
                // 0.0 and 0.
                phase.ring(ticks[index], 6, new Curve.Delay(slot, SCALE), radii[index], 0.0D, 0);
                phase.each(ticks[index], context -> spawnEffect(context, slot));
            }
        }
    }

    /**
     * Does nothing when the context has no positions, the slot is past the end, or that position
     * is null: for example, slot 3 with three positions is skipped.
     */
    private static void spawnEffect(PatternBuilder.Context context, int slot) {
        Vec3[] points = context.getPositions();
        if (points == null || slot >= points.length || points[slot] == null) {
            return;
        }
        // Passes the level, the slot's position, SPREAD and a count of 4.
        Effects.emit(context.getLevel(), points[slot], SPREAD, 4);
    }

// Lazily resolved constants, cached once per slot together with any linkage failure.
private static final class Linkage {
	/**
	 * Sixteen slots, one per index constant below: 0 to 3 for ID, HANDLE, COUNT and LIMIT, and 4
	 * to 15 for C0 to C11.
	 */
	static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
	static final int ID = 0;
	static final int HANDLE = 1;
	static final int COUNT = 2;
	static final int LIMIT = 3;
	static final int C0 = 4;
	static final int C1 = 5;
	static final int C2 = 6;
	static final int C3 = 7;
	static final int C4 = 8;
	static final int C5 = 9;
	static final int C6 = 10;
	static final int C7 = 11;
	static final int C8 = 12;
	static final int C9 = 13;
	static final int C10 = 14;
	static final int C11 = 15;

	/**
	 * Holds the resolved value when error is null; when error is set, value is unused because get
	 * throws first.
	 */
	final Object value;
	final LinkageError error;

	Linkage(Object value, LinkageError error) {
		this.value = value;
		this.error = error;
	}

	/**
	 * compareAndSet installs an entry only while the slot is empty, and the re-read returns
	 * whatever was stored first. Racing threads therefore all get the same entry, and a stored
	 * failure is never replaced.
	 */
	static Linkage keep(int slot, Object value, LinkageError error) {
		cells.compareAndSet(slot, null, new Linkage(value, error));
		return cells.get(slot);
	}

	/**
	 * Throws the cached error on every call, so a failed slot fails the same way every time.
	 */
	Object get() {
		if (error != null) {
			throw error;
		}
		return value;
	}

	/**
	 * Invokes the bootstrap and accepts the result only if it is a CallSite whose target type
	 * equals args[2], the expected MethodType.
	 */
	static Object site(MethodHandle bootstrap, Object... args) {
		try {
			Object site = bootstrap.invokeWithArguments(args);
			if (!(site instanceof CallSite)) {
				throw new ClassCastException();
			}
			if (!((CallSite) site).getTarget().type().equals(args[2])) {
				throw new WrongMethodTypeException();
			}
			return site;
		} catch (Error error) {
			throw error;
		} catch (Throwable error) {
			throw new BootstrapMethodError(error);
		}
	}

	/**
	 * Needs a bootstrap with at least two parameters and Lookup first. The result goes through
	 * identity(args[2]), whose invoke converts it to the requested class, so an Integer is unboxed
	 * for int.class. A mismatched type fails the conversion and becomes a BootstrapMethodError.
	 */
	static Object constant(MethodHandle bootstrap, Object... args) {
		try {
			if (bootstrap.type().parameterCount() < 2
				|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
				throw new BootstrapMethodError();
			}
			return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
		} catch (Error error) {
			throw error;
		} catch (Throwable error) {
			throw new BootstrapMethodError(error);
		}
	}

	/**
	 * Maps a reflective exception to the matching LinkageError, for example NoSuchMethodException
	 * to NoSuchMethodError with the same message. The default is IncompatibleClassChangeError, and
	 * a cause that is already a LinkageError is returned as it is.
	 */
	static LinkageError failure(ReflectiveOperationException error) {
		if (error.getCause() instanceof LinkageError) {
			return (LinkageError) error.getCause();
		}
		LinkageError fault = new IncompatibleClassChangeError(error.getMessage());
		if (error instanceof IllegalAccessException) {
			fault = new IllegalAccessError(error.getMessage());
		}
		if (error instanceof NoSuchMethodException) {
			fault = new NoSuchMethodError(error.getMessage());
		}
		if (error instanceof NoSuchFieldException) {
			fault = new NoSuchFieldError(error.getMessage());
		}
		// The new error's cause is the underlying cause when there is one, otherwise the exception
		// itself.
		fault.initCause(error.getCause() == null ? error : error.getCause());
		return fault;
	}

	/**
	 * The unchecked cast to the type parameter lets any throwable, checked or not, leave without
	 * being declared. The return type lets a call site write throw pass(e).
	 */
	static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
		throw (T) error;
	}
}

/**
 * Looks up the bootstrap handle once and caches it, or the failure, in slot HANDLE.
 * ReflectiveOperationException is turned into a LinkageError by failure.
 */
private static MethodHandle bootstrapHandle() {
	Linkage linked = Linkage.cells.get(Linkage.HANDLE);
	if (linked == null) {
		try {
			linked = Linkage.keep(
				Linkage.HANDLE,
				MethodHandles.lookup().findStatic(BossMoves.class, "", bootstrapType()),
				null);
		} catch (ReflectiveOperationException error) {
			linked = Linkage.keep(Linkage.HANDLE, null, Linkage.failure(error));
		} catch (LinkageError error) {
			linked = Linkage.keep(Linkage.HANDLE, null, error);
		}
	}
	return (MethodHandle) linked.get();
}

/**
 * (Lookup, String, Class, String) returning Object, the same parameter list as SqV.
 */
private static MethodType bootstrapType() {
	Class<?>[] types = new Class<?>[]{
		MethodHandles.Lookup.class, String.class, Class.class, String.class
	};
	return MethodType.methodType(Object.class, types);
}

/**
 * The pattern shared by every loader: read the slot, and if it is empty, run constant with lookup,
 * name, expected class and encoded text, then cache the value or the error. The class is args[2],
 * the type that constant converts to.
 */
private static String loadId() {
	Linkage linked = Linkage.cells.get(Linkage.ID);
	if (linked == null) {
		try {
			linked = Linkage.keep(Linkage.ID, Linkage.constant(bootstrapHandle(),
				MethodHandles.lookup(), "", String.class,
				""), null);
		} catch (LinkageError error) {
			linked = Linkage.keep(Linkage.ID, null, error);
		}
	}
	return (String) linked.get();
}

/**
 * Expects int, so constant unboxes the result before it is boxed again for the cache.
 */
private static int loadCount() {
	Linkage linked = Linkage.cells.get(Linkage.COUNT);
	if (linked == null) {
		try {
			linked = Linkage.keep(Linkage.COUNT, Linkage.constant(bootstrapHandle(),
				MethodHandles.lookup(), "", int.class,
				""), null);
		} catch (LinkageError error) {
			linked = Linkage.keep(Linkage.COUNT, null, error);
		}
	}
	return (int) linked.get();
}

/**
 * Same as loadCount, but cached in slot LIMIT.
 */
private static int loadLimit() {
	Linkage linked = Linkage.cells.get(Linkage.LIMIT);
	if (linked == null) {
		try {
			linked = Linkage.keep(Linkage.LIMIT, Linkage.constant(bootstrapHandle(),
				MethodHandles.lookup(), "", int.class,
				""), null);
		} catch (LinkageError error) {
			linked = Linkage.keep(Linkage.LIMIT, null, error);
		}
	}
	return (int) linked.get();
}

	/**
	 * Each loadConstantN reads slot C(N-3): this one uses C0 and loadConstant14 uses C11.
	 */
	private static String loadConstant3() {
		Linkage linked = Linkage.cells.get(Linkage.C0);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C0, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C0, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant4() {
		Linkage linked = Linkage.cells.get(Linkage.C1);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C1, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C1, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant5() {
		Linkage linked = Linkage.cells.get(Linkage.C2);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C2, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C2, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant6() {
		Linkage linked = Linkage.cells.get(Linkage.C3);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C3, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C3, null, error);
			}
		}
		return (String) linked.get();
	}

	/**
	 * Provides the material of the hold pattern.
	 */
	private static String loadConstant7() {
		Linkage linked = Linkage.cells.get(Linkage.C4);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C4, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C4, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant8() {
		Linkage linked = Linkage.cells.get(Linkage.C5);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C5, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C5, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant9() {
		Linkage linked = Linkage.cells.get(Linkage.C6);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C6, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C6, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant10() {
		Linkage linked = Linkage.cells.get(Linkage.C7);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C7, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C7, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant11() {
		Linkage linked = Linkage.cells.get(Linkage.C8);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C8, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C8, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant12() {
		Linkage linked = Linkage.cells.get(Linkage.C9);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C9, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C9, null, error);
			}
		}
		return (String) linked.get();
	}

	private static String loadConstant13() {
		Linkage linked = Linkage.cells.get(Linkage.C10);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C10, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C10, null, error);
			}
		}
		return (String) linked.get();
	}

	/**
	 * Provides the third argument to start for the charge pattern.
	 */
	private static String loadConstant14() {
		Linkage linked = Linkage.cells.get(Linkage.C11);
		if (linked == null) {
			try {
				linked = Linkage.keep(Linkage.C11, Linkage.constant(bootstrapHandle(),
					MethodHandles.lookup(), "", String.class,
					""), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(Linkage.C11, null, error);
			}
		}
		return (String) linked.get();
	}

/**
 * Mixed into the starting seed of every decode.
 */
private static final int STRING_KEY = 0xe11b7003;

// Decodes an encoded constant into a String, int or long, seeded by the caller class and name.
private static Object SqV(MethodHandles.Lookup caller, String name, Class<?> type, String encoded) {
	// Because + binds tighter than ^, the seed is (classHash * 31 + nameHash) ^ STRING_KEY, with
	// int overflow wrapping. The same class, name and text therefore always decode to the same
	// result.
	int seed = caller.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ STRING_KEY;
	char[] data = encoded.toCharArray();
	for (int index = 0; index < data.length; index++) {
		// Steps a linear congruential sequence once per char and XORs the char with the seed's
		// upper 16 bits.
		seed = seed * 1103515245 + 12345;
		data[index] ^= (char) (seed >>> 16);
	}
	// A long packs the first four chars 16 bits apiece, with data[0] highest; fewer than four
	// chars throws ArrayIndexOutOfBoundsException.
	if (type == long.class) {
		return ((long) data[0] << 48) | ((long) data[1] << 32)
			| ((long) data[2] << 16) | data[3];
	}
	if (type == int.class) {
		// An int packs the first two chars, with data[0] in the high half.
		return (data[0] << 16) | data[1];
	}
	// Any other requested type gets the decoded chars as an interned String.
	return new String(data).intern();
}
}
