package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.LoadingScreenLook;
import cyou.rimuru.mrityu.mc1211.client.mixin.port.SoundEngineAccess;
import cyou.rimuru.mrityu.mc1211.client.mixin.port.SoundManagerAccess;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;

// the blackout while a transition paints over or skips the loading screen (LoadingScreenLook): vanilla sounds are claimed,
// so new ones are dropped on PlaySoundEvent and those already playing are stopped as it begins, and the hud
// glow is left out (II1II); the mod's own sounds play on
public final class TransitionBlackout {
    private static boolean blackout;

    private TransitionBlackout() {
    }

    public static boolean isActive() {
        return blackout;
    }

    public static boolean isClaimed(SoundInstance sound) {
        return blackout && "minecraft".equals(sound.getLocation().getNamespace());
    }

    public static void tick(Minecraft minecraft) {
        boolean was = blackout;
        blackout = LoadingScreenLook.shouldSkip() || LoadingScreenLook.overlayColor() != 0;
        SoundManager sounds = minecraft.getSoundManager();
        if (blackout && !was && sounds != null) {
            SoundEngineAccess engine = (SoundEngineAccess) ((SoundManagerAccess) sounds).mrityu$engine();
            for (SoundInstance playing : List.copyOf(engine.mrityu$channels().keySet())) {
                if (isClaimed(playing)) {
                    sounds.stop(playing);
                }
            }
        }
    }

    public static void reset() {
        blackout = false;
    }
}
