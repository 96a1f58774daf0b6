package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ModSounds;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossClientQueries;
import cyou.rimuru.mrityu.mc1211.boss.II1l;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Tickable loop that follows one boss; at most one per boss id. */
public final class BossSound extends AbstractTickableSoundInstance {

    private static final Int2ObjectMap<BossSound> activeIds = new Int2ObjectOpenHashMap<>();

    private static final float MAX_VOLUME = 3.0F;

    private final II1l boss;
    /** Variant at start; the loop stops once the boss reports another one. */
    private final int variant;

    private BossSound(II1l boss, int variant) {
        super(soundFor(variant), SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
        this.boss = boss;
        this.variant = variant;
        this.looping = true;
        this.delay = 0;
        this.volume = MAX_VOLUME * Math.max(0.001f, BossClientQueries.loopVolume(boss));
        this.attenuation = Attenuation.LINEAR;
        updatePosition();
    }

    private static SoundEvent soundFor(int variant) {
        return switch (variant) {
            case 2 -> ModSounds.SOUND_2;
            case 3 -> ModSounds.SOUND_3;
            case 4 -> ModSounds.SOUND_4;
            default -> ModSounds.SOUND_0;
        };
    }

    /**
     * Starts this boss's loop on the client if it isn't already playing (also after the engine stopped it), while the
     * boss qualifies.
     */
    static void play(II1l boss) {
        if (stopsLoop(boss)) {
            return;
        }
        BossSound loop = activeIds.get(boss.true_());
        if (loop == null || !Minecraft.getInstance().getSoundManager().isActive(loop)) {
            loop = new BossSound(boss, boss.getPhase());
            activeIds.put(boss.true_(), loop);
            Minecraft.getInstance().getSoundManager().play(loop);
        }
    }

    /** The boss no longer qualifies for a loop: finished, dying past the counter, or stunned. */
    private static boolean stopsLoop(II1l boss) {
        return boss.try_() || boss.const_ > 90 || boss.isStunned();
    }

    /** Forgets all running loops. */
    public static void clearActive() {
        activeIds.clear();
    }

    private void updatePosition() {
        // Six blocks above the boss.
        this.x = boss.do__10();
        this.y = boss.if_() + 6.0;
        this.z = boss.for_();
    }

    @Override
    public void tick() {
        // Stops once the boss no longer qualifies or its variant has changed.
        if (stopsLoop(boss) || boss.getPhase() != variant) {
            activeIds.remove(boss.true_());
            stop();
            return;
        }
        updatePosition();
        // Fades out as const_ counts up to 90.
        float life = boss.const_ > 0 ? 1 - boss.const_ / 90.0F : 1;
        this.volume = MAX_VOLUME * life * Math.max(0.001f, BossClientQueries.loopVolume(boss));
    }
}
