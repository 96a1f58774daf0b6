package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode;

import net.minecraft.util.Mth;

// client-side questions about bosses: hand hidden, loudness of a boss's loop, boss left out of the hp panel
public final class BossClientQueries {

    /** ticks a boss takes to appear (its loop fades in, its bar waits) */
    private static final float INTRO_TICKS = 40.0F;

    private BossClientQueries() {
    }

    /** the first-person hand is hidden while the hud holds the player's input */
    public static boolean isHandHidden() {
        return ClientHudMode.isInputHeld();
    }

    /** a boss is left out of the hp panel until its intro is over */
    public static boolean isInIntro(II1l boss) {
        return boss.catch_ < INTRO_TICKS;
    }

    /** loudness of a boss's loop: fades in over its intro */
    public static float loopVolume(II1l boss) {
        return Mth.clamp(boss.catch_ / INTRO_TICKS, 0.0F, 1.0F);
    }
}
