package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.client.boss.BossClientState;

// whether the screen is drawn mirrored: the window BossClientState opens on a mirror call (the hud is drawn
// mirrored for it too); ScrollEventTurnMixin then mirrors the mouse position screens are given
public final class MirrorState {
    private MirrorState() {
    }

    public static boolean isMirrored() {
        return BossClientState.isShaking();
    }
}
