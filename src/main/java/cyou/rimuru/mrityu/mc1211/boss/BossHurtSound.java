package cyou.rimuru.mrityu.mc1211.boss;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;

// the boss's hurt sound; none is known among the mod's sounds, so hits stay silent.
final class BossHurtSound {

    private BossHurtSound() {
    }

    @Nullable
    static SoundEvent get() {
        return null;
    }
}
