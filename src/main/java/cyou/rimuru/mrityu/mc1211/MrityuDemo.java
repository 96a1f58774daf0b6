/*
 * Mod entry point: the constructor hooks a one-time registry setup into RegisterEvent, then runs
 * common initialisation, then client initialisation on the client, then an optional initialiser
 * found by reflection. onInitialize first runs ClassCheck.verify over a fixed set of classes and
 * stops loading if it returns a result. It then wires world-change watching, subsystem
 * registrations, packet types, damage gating and a server-stop cleanup. Every text constant comes
 * from an accessor backed by one Linkage cell, which is filled once through the bootstrap handle;
 * later calls reuse the stored value or rethrow the stored error.
 */
package cyou.rimuru.mrityu.mc1211;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientIntPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SiteStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IntsPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.TimeStopPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientFlagPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SyncPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.I1III;
import cyou.rimuru.mrityu.mc1211.Il1lI.I1IIl;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossHitPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ScramblePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.AttackStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossEntityPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolHealthPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HitBatchPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IIII1I;
import cyou.rimuru.mrityu.mc1211.Il1lI.PoolServer;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModSounds;
import cyou.rimuru.mrityu.mc1211.Il1lI.IIIlIl;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModLootTables;
import cyou.rimuru.mrityu.mc1211.Il1lI.l111I;
import cyou.rimuru.mrityu.mc1211.Il1lI.l111l;
import cyou.rimuru.mrityu.mc1211.Il1lI.BlockRegistrationHook;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11l1;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11ll;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.LivingDamageHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.DeferredRegistration;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModBusHolder;
import cyou.rimuru.mrityu.mc1211.boss.BossForce;
import cyou.rimuru.mrityu.mc1211.boss.I11I;
import cyou.rimuru.mrityu.mc1211.boss.II11;
import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.boss.VoidDimension;
import cyou.rimuru.mrityu.mc1211.boss.WorldJournal;
import cyou.rimuru.mrityu.mc1211.boss.FightParticipants;
import cyou.rimuru.mrityu.mc1211.boss.LiveBosses;
import cyou.rimuru.mrityu.mc1211.boss.TamperWatch;
import cyou.rimuru.mrityu.mc1211.boss.BossGuard;
import cyou.rimuru.mrityu.mc1211.boss.BodyHealth;
import cyou.rimuru.mrityu.mc1211.boss.BossHealth;
import cyou.rimuru.mrityu.mc1211.boss.FloatingDrops;
import cyou.rimuru.mrityu.mc1211.boss.BossRecords;
import cyou.rimuru.mrityu.mc1211.boss.StrikeTargets;
import cyou.rimuru.mrityu.mc1211.boss.HitNumbers;
import cyou.rimuru.mrityu.mc1211.boss.TrackedShooters;
import cyou.rimuru.mrityu.mc1211.boss.TimedPhase;
import cyou.rimuru.mrityu.mc1211.boss.IntegrityMarker;
import cyou.rimuru.mrityu.mc1211.client.MrityuDemoClient;
import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;
import cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder;
import cyou.rimuru.mrityu.mc1211.tamper.ClassCheck;
import cyou.rimuru.mrityu.mc1211.tamper.CheckerCheck;
import cyou.rimuru.rimulib.mc1211.ModLog;
import cyou.rimuru.rimulib.mc1211.RimuMod;
import cyou.rimuru.rimulib.mc1211.Rimulib;
import cyou.rimuru.rimulib.mc1211.api.CarveApi;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("mrityu_demo")
public final class MrityuDemo {

	public static final String MOD_ID = modId();
	/**
	 * LOGGER is built from MOD, so these static initialisers must keep this order; each name
	 * accessor resolves its Linkage cell during class initialisation.
	 */
	public static final RimuMod MOD = Rimulib.register(modName(), MrityuDemo.class);
	public static final ModLog LOGGER = MOD.log(logName());
	/**
	 * Guards the one-time setup below, because the listener runs for every RegisterEvent the bus
	 * posts, and NeoForge posts one per registry.
	 */
	private static boolean made;

	public MrityuDemo(IEventBus bus) {
		// Stored before anything else, so everything invoked later in the constructor can read the
		// bus from ModBusHolder.
		ModBusHolder.bus = bus;
		// HIGHEST priority puts this setup ahead of other listeners for the same event on this
		// bus.
		bus.addListener(EventPriority.HIGHEST, (RegisterEvent event) -> {
			if (!made) {
				made = true;
				ModSounds.init();
				BlockRegistrationHook.loadBlocks();
				IIII1I.keepBlocks();
				l11ll.register();
				l111I.registerCreativeTab();
				l11l1.init();
			}
			// Runs on every RegisterEvent, unlike the guarded block, so queued entries are offered
			// to each registry as its event arrives.
			DeferredRegistration.registerQueued(event);
		});
		onInitialize();
		// Client-only wiring comes after the common setup, so the client code starts with the
		// common state already in place.
		if (FMLEnvironment.dist == Dist.CLIENT) MrityuDemoClient.init(bus);
		try {
			// The class and method names come from constants; the target must be a public static
			// method taking an IEventBus, and null is passed as the receiver. A missing class is
			// ignored silently, while other reflective failures, such as a missing method or an
			// exception inside it, are only logged, so construction continues.
			Class.forName(initClassName()).getMethod(initMethodName(),
				net.neoforged.bus.api.IEventBus.class).invoke(null, bus);
		} catch (ClassNotFoundException notInstalled) {
			// Class absent: nothing to initialise.
		} catch (ReflectiveOperationException failed) {
			LOGGER.error(reflectionErrorMessage(), failed);
		}
	}

	private static void onInitialize() {
		// A non-null result is placed into the exception message between missingPrefix and
		// missingSuffix. Throwing here aborts mod construction before any of the registrations
		// below.
		String tampered = ClassCheck.verify(
			MrityuDemo.class,
			II1l.class,
			LiveBosses.class,
			BossStateStore.class,
			IntegrityMarker.class,
			BossRecords.class,
			TrackedShooters.class,
			I11I.class,
			BossGuard.class,
			BossForce.class,
			BossHealth.class,
			cyou.rimuru.mrityu.mc1211.tamper.HookCount.class,
			PoolStoreHolder.class
		);
		if (tampered != null) {
			throw new IllegalStateException(missingPrefix() + tampered + missingSuffix());
		}
		CheckerCheck.check();
		// These two calls run only after the class check has passed, since a failed check throws
		// before reaching them.
		BossStateStore.INSTANCE.if__9();
		BossStateStore.INSTANCE.do__2();
		// The watcher hands world events to WorldJournal: listening asks whether arenas need
		// attention in a level, keepSection records each offered chunk section, and changed
		// records single block changes.
		CarveApi.watch(new CarveApi.Watcher() {
			@Override
			public boolean listening(ServerLevel level) {
				return WorldJournal.updateArenas(level);
			}
			@Override
			public boolean keepSection(ServerLevel level, LevelChunk chunk, int y) {
				WorldJournal.recordSection(chunk, y);
				// Always true, so every section offered is kept after being recorded.
				return true;
			}
			@Override
			public void changed(ServerLevel level, int x, int y, int z, BlockState state) {
				WorldJournal.recordBlock(level, x, y, z, state);
			}
		});
		ModLootTables.register();
		FightParticipants.register();
		FloatingDrops.init();
		II11.do_();
		IIIlIl.do_();
		l111l.do_();
		// The server-to-client payload types: fifteen are registered here and three
		// client-to-server types follow.
		RimuNet.s2c(SiteStartPacket.PACKET);
		RimuNet.s2c(BossHitPacket.PACKET);
		RimuNet.s2c(HudModePacket.PACKET);
		RimuNet.s2c(AttackStartPacket.PACKET);
		RimuNet.s2c(MechanicPacket.PACKET);
		RimuNet.s2c(ScramblePacket.PACKET);
		RimuNet.s2c(I1IIl.PACKET);
		RimuNet.s2c(LoadingScreenPacket.PACKET);
		RimuNet.s2c(PoolHealthPacket.PACKET);
		RimuNet.s2c(SyncPacket.TYPE);
		RimuNet.s2c(HitBatchPacket.PACKET);
		RimuNet.s2c(IntsPacket.TYPE);
		RimuNet.s2c(TimeStopPacket.PACKET);
		RimuNet.s2c(BossEntityPacket.PACKET);
		RimuNet.s2c(BossStatePacket.TYPE);
		RimuNet.c2s(ClientFlagPacket.PACKET);
		RimuNet.c2s(ClientIntPacket.PACKET);
		RimuNet.c2s(I1III.PACKET);
		// Damage is allowed unless BossHealth.isExempt matches the entity and source; returning
		// false vetoes it.
		LivingDamageHub.ALLOW_DAMAGE.do_((LivingDamageHub.III1) (e, source, amount) -> !BossHealth.isExempt(e, source));
		BossHealth.register();
		StrikeTargets.register();
		BodyHealth.register();
		HitNumbers.register();
		VoidDimension.register();
		BossNetworking.register();
		cyou.rimuru.mrityu.mc1211.Il1lI.IIll.do_();
		LiveBosses.register();
		TrackedShooters.register();
		TamperWatch.do_();
		// Cleanup runs only when the server reports it has fully stopped and the class check
		// passed, so a stopping event that arrives before the stop is complete does nothing.
		ServerLifecycleHub.STOPPING.do_((ServerLifecycleHub.IIll) (server) -> {
			if (server.isStopped() && ClassCheck.isVerified()) {
				PoolServer.release();
				TimedPhase.dropAll();
			}
		});
		// Logs the version from the mod list, or the unknownVersion text when no container matches
		// modListId.
		LOGGER.info(loadedMessage(), ModList.get().getModContainerById(modListId())
			.map(ModContainer::getModInfo)
			.map(info -> info.getVersion().toString())
			.orElse(unknownVersion()));
	}

	// Bootstrap for the encoded constants below; looked up reflectively by name.
	private static Object mPV(MethodHandles.Lookup lookup, String salt, Class<?> kind, String encoded) {
		// Java precedence makes this (hash*31 + salt hash) ^ constant, because + binds tighter
		// than ^, so the seed depends on both the looking-up class name and the salt.
		int seed = lookup.lookupClass().getName().hashCode() * 31 + salt.hashCode() ^ 0x18758de6;
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Linear congruential step. Each character is XORed with the top 16 bits of the new
			// seed, and the compound ^= truncates the result back to a char.
			seed = seed * 0x41C64E6D + 12345;
			chars[i] ^= seed >>> 16;
		}
		if (kind == long.class) {
			// Four chars fill a long from high to low, for example {1,0,0,2} gives 1<<48 | 2 =
			// 281474976710658.
			return (long) chars[0] << 48 | (long) chars[1] << 32 | (long) chars[2] << 16 | chars[3];
		}
		// Two chars make an int, high char first: {1,2} gives 65536+2 = 65538.
		if (kind == int.class) return (chars[0] << 16) | chars[1];
		return new String(chars).intern();
	}

	private static String modId() {
		// Cell 0 caches this constant, and only the first call does the lookup. A LinkageError
		// during resolution is cached as well, so every later call rethrows that same error.
		Linkage linkage = Linkage.cells.get(0);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(0, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(0, null, error); }
		}
		return (String) linkage.get();
	}

	private static MethodHandle bootstrap() {
		Linkage linkage = Linkage.cells.get(1);
		if (linkage == null) {
			try {
				MethodHandles.Lookup lookup = MethodHandles.lookup();
					// Resolves a static method on this class whose type matches mPV's parameter
					// list, as built by bootstrapType.
					MethodHandle result = (MethodHandle) lookup.findStatic(MrityuDemo.class, ("").intern(), bootstrapType()); linkage = Linkage.keep(1, result, null);
			} catch (ReflectiveOperationException failed) {
				// A checked reflective exception is converted to the matching LinkageError, so the
				// cell always holds either a handle or an error.
				linkage = Linkage.keep(1, null, Linkage.failure(failed));
			} catch (LinkageError failed) {
				linkage = Linkage.keep(1, null, failed);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class<?>[] {
			MethodHandles.Lookup.class, String.class, Class.class, String.class
		};
		return MethodType.methodType(Object.class, parameters);
	}

	private static String modName() {
		// Same pattern as modId. Each accessor owns one fixed index from 0 to 11, and sharing an
		// index would return another accessor's cached value.
		Linkage linkage = Linkage.cells.get(2);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(2, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(2, null, error); }
		}
		return (String) linkage.get();
	}

	private static String logName() {
		Linkage linkage = Linkage.cells.get(3);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) (""));linkage = Linkage.keep(3, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(3, null, error); }
		}
		return (String) linkage.get();
	}

	private static String initMethodName() {
		Linkage linkage = Linkage.cells.get(4);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(4, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(4, null, error); }
		}
		return (String) linkage.get();
	}

	private static String initClassName() {
		Linkage linkage = Linkage.cells.get(5);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(5, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(5, null, error); }
		}
		return (String) linkage.get();
	}

	private static String reflectionErrorMessage() {
		Linkage linkage = Linkage.cells.get(6);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(6, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(6, null, error); }
		}
		return (String) linkage.get();
	}

	private static String missingSuffix() {
		Linkage linkage = Linkage.cells.get(7);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(7, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(7, null, error); }
		}
		return (String) linkage.get();
	}

	private static String missingPrefix() {
		Linkage linkage = Linkage.cells.get(8);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(8, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(8, null, error); }
		}
		return (String) linkage.get();
	}

	private static String loadedMessage() {
		Linkage linkage = Linkage.cells.get(9);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(9, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(9, null, error); }
		}
		return (String) linkage.get();
	}

	private static String unknownVersion() {
		Linkage linkage = Linkage.cells.get(10);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(10, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(10, null, error); }
		}
		return (String) linkage.get();
	}

	private static String modListId() {
		Linkage linkage = Linkage.cells.get(11);
		if (linkage == null) {
			try {
				String result = (String) Linkage.constant(bootstrap(), MethodHandles.lookup(), (String) ("").intern(), (Class) (String.class), (String) ("")); linkage = Linkage.keep(11, result, null);
			} catch (LinkageError error) { linkage = Linkage.keep(11, null, error); }
		}
		return (String) linkage.get();
	}

	private static final class Linkage {
		/**
		 * Twelve slots, one per accessor, including bootstrap at index 1. The atomic array lets
		 * threads race to fill a slot without a lock.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		static Linkage keep(int cell, Object result, LinkageError error) {
			// compareAndSet keeps the first stored result, and reading the cell back makes a
			// losing thread return the winner's Linkage instead of its own.
			cells.compareAndSet(cell, null, new Linkage(result, error));
			return cells.get(cell);
		}
		Object get() {
			// A stored error is thrown on every call, so a constant that failed to resolve keeps
			// failing the same way.
			if (error != null) throw error;
			return value;
		}
		@SuppressWarnings("unused")
		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object result = bootstrap.invokeWithArguments(args);
				if (!(result instanceof CallSite)) throw new ClassCastException();
				if (!((CallSite) result).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch (Error error) {
				throw error;
			} catch (Throwable failed) {
				throw new BootstrapMethodError(failed);
			}
		}
		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				// The handle must take at least two parameters, with a Lookup first, as mPV does.
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// Invoking through an identity handle for the Class in args[2] casts the bootstrap
				// result to that type, so a mismatched result fails here rather than at the
				// caller's cast.
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error error) {
				throw error;
			} catch (Throwable failed) {
				throw new BootstrapMethodError(failed);
			}
		}
		static LinkageError failure(ReflectiveOperationException failed) {
			// If the cause is already a LinkageError it is returned as is. Otherwise the later
			// checks override the IncompatibleClassChangeError default, for example a
			// NoSuchMethodException becomes a NoSuchMethodError.
			if (failed.getCause() instanceof LinkageError) return (LinkageError) failed.getCause();
			LinkageError result = new IncompatibleClassChangeError(failed.getMessage());
			if (failed instanceof IllegalAccessException) result = new IllegalAccessError(failed.getMessage());
			if (failed instanceof NoSuchMethodException) result = new NoSuchMethodError(failed.getMessage());
			if (failed instanceof NoSuchFieldException) result = new NoSuchFieldError(failed.getMessage());
			// The cause is the underlying cause when one exists, else the reflective exception
			// itself.
			result.initCause(failed.getCause() == null ? failed : failed.getCause());
			return result;
		}
		/**
		 * The unchecked cast to T lets any Throwable, checked or not, be thrown from a method that
		 * declares none. The RuntimeException return type lets callers write "throw pass(x)".
		 */
		static <T extends Throwable> RuntimeException pass(Throwable failed) throws T { throw (T) failed; }
	}

}
