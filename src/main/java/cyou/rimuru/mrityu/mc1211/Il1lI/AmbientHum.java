package cyou.rimuru.mrityu.mc1211.Il1lI;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Looping ambient hum whose volume and pitch follow the current ambient level.
 * Nothing is played when the sound event is not registered.
 */
public final class AmbientHum
        extends AbstractTickableSoundInstance {
    private static final ResourceLocation location =
            ResourceLocation.fromNamespaceAndPath(
                    namespace(), path());

    private static final SoundEvent event =
            SoundEvent.createVariableRangeEvent(location);

    private static AmbientHum instance;

    private float level;

    private AmbientHum(Vec3 pos, boolean nearby) {
        super(event, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
        looping = true;
        delay = 0;
        volume = 0.001F;
        pitch = pitchFor(AltarStatus.getCharge());
        if (nearby) {
            // Close to the target: play relative to the listener without falloff.
            relative = true;
            attenuation = Attenuation.NONE;
        } else {
            // Farther away: play from the target position.
            x = pos.x;
            y = pos.y;
            z = pos.z;
        }
    }

    public static void ensurePlaying(Minecraft minecraft) {
        if (instance != null && instance.isStopped()) {
            instance = null;
        }
        if (instance != null || !shouldPlay()) {
            return;
        }
        // The sound event is not registered: stay silent.
        if (minecraft.getSoundManager().getSoundEvent(location) == null) {
            return;
        }
        Vec3 destination = Vec3.atCenterOf(
                AltarGeometry.altarPos(AltarStatus.getAltarIndex()));
        final double nearbyRadius = 6.0;
        boolean nearby = minecraft.player != null
                && minecraft.player.position().distanceToSqr(destination)
                        <= (nearbyRadius * nearbyRadius);
        instance = new AmbientHum(destination, nearby);
        minecraft.getSoundManager().play(instance);
    }

    static void stopPlaying() {
        if (instance != null) {
            Minecraft.getInstance().getSoundManager().stop(instance);
            instance = null;
        }
    }

    private static boolean shouldPlay() {
        return AltarStatus.isLive()
                && AltarStatus.getPhase() == 1
                && AltarStatus.getCharge() > 0
                && AltarStatus.getAltarIndex() != -1;
    }

    private static float pitchFor(int ambientLevel) {
        return 0.75F + (0.5F * ambientLevel / AltarGeometry.MAX_CHARGE);
    }

    @Override
    public void tick() {
        boolean desired = shouldPlay();
        float ambientLevel = AltarStatus.getCharge();
        float fullness = ambientLevel / AltarGeometry.MAX_CHARGE;
        float target = desired ? (0.3F + (0.7F * fullness)) * (AltarStatus.isMuffled() ? 0.55F : 1.0F) : 0.0F;
        float blend;
        if (AltarStatus.getPhase() == 2) {
            blend = 0.5F;
        } else if (target > this.level) {
            blend = 0.25F;
        } else {
            blend = 0.12F;
        }
        this.level += (target - this.level) * blend;
        if (!desired && this.level < 0.01F) {
            stop();
            return;
        }
        // The volume is kept at 0.001 or above while the instance is playing.
        this.volume = Math.max(0.001F, this.level);
        this.pitch += (pitchFor(AltarStatus.getCharge()) - this.pitch) * 0.3F;
    }

    private static String path() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(2, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    // Decodes an encoded constant with a keystream seeded from the caller class and name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, Class type, String text) {
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x32915f3f;
        char[] decoded = text.toCharArray();
        for (int index = 0; index < decoded.length; index++) {
            seed = seed * 1103515245 + 12345;
            int mask = (seed >>> 16) & 0xffff;
            decoded[index] ^= mask;
        }
        if (type == long.class) {
            long value = 0L;
            value |= (long) decoded[0] << 48;
            value |= (long) decoded[1] << 32;
            value |= (long) decoded[2] << 16;
            value |= (long) decoded[3];
            return value;
        }
        if (type == int.class) {
            int value = 0;
            value |= (int) decoded[0] << 16;
            value |= (int) decoded[1];
            return value;
        }
        return new String(decoded).intern();
    }

    private static String namespace() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                Object value = Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "", String.class, "");
                linked = Linkage.keep(0, value, null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                MethodHandle value = MethodHandles.lookup().findStatic(AmbientHum.class, "", bootstrapType());
                linked = Linkage.keep(1, value, null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Per-slot cache of resolved values or the link error that occurred.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            Linkage have = new Linkage(value, error);
            cells.compareAndSet(index, null, have);
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) made;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error real) {
                throw real;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(
                MethodHandle bootstrap,
                Object... arguments) {
            try {
                MethodType shape = bootstrap.type();
                if (shape.parameterCount() < 2
                        || shape.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object made = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(made);
            } catch (Error real) {
                throw real;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError made = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                made = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                made = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                made = new NoSuchFieldError(cause.getMessage());
            }
            made.initCause(cause.getCause() == null ? cause : cause.getCause());
            return made;
        }

        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            @SuppressWarnings("unchecked")
            T rethrown = (T) throwable;
            throw rethrown;
        }
    }
}
