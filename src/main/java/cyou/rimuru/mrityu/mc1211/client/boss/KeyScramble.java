package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ScramblePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MovementKeys;

import net.minecraft.Util;
import net.minecraft.world.phys.Vec2;

// the movement-key scramble while ScrambleState holds one: the four movement keys drive other directions (keys 0
// forward, 1 left, 2 back, 3 right, as on the hud's W A S D buttons), turning is scaled down, and the side panel
// shows each button's state, the mode and the seconds left; a new scramble arriving while one runs is an event
// the hud marks for a while
public final class KeyScramble {
    private static long shownAt;
    private static long changedAt;
    private static int modeBefore;
    private static int modeAfter;

    private KeyScramble() {
    }

    static void changed(ScramblePacket before, ScramblePacket after) {
        if (before == null) {
            shownAt = Util.getMillis();
            changedAt = 0L;
        } else {
            changedAt = Math.max(1L, getAge());
            modeBefore = before.mode();
            modeAfter = after.mode();
        }
    }

    public static float getSecondsLeft() {
        return ScrambleState.ticksLeft / 20.0F;
    }

    public static void reset() {
        shownAt = 0L;
        changedAt = 0L;
    }

    public static long getChangedAt() {
        return changedAt;
    }

    public static boolean isActive() {
        return ScrambleState.current != null;
    }

    public static int getModeBefore() {
        return modeBefore;
    }

    public static float getTurnFactor() {
        return isActive() ? ScrambleState.current.turn() : 0.0F;
    }

    public static long getAge() {
        return Util.getMillis() - shownAt;
    }

    public static int getModeAfter() {
        return modeAfter;
    }

    public static int getKeyState(int key) {
        return ScrambleState.current.state()[key];
    }

    public static int getMode() {
        return ScrambleState.current.mode();
    }

    public static MovementKeys remapKeys(MovementKeys input) {
        boolean[] keys = {input.do__2(), input.for_(), input.if_(), input.int_()};
        int[] order = ScrambleState.current.order();
        return new MovementKeys(keys[order[0]], keys[order[2]], keys[order[1]], keys[order[3]]);
    }

    public static Vec2 toImpulse(MovementKeys input) {
        return new Vec2(impulse(input.for_(), input.int_()), impulse(input.do__2(), input.if_()));
    }

    public static Vec2 scaleTurn(double yaw, double pitch) {
        float turn = getTurnFactor();
        return new Vec2((float) (yaw * turn), (float) (pitch * turn));
    }

    private static float impulse(boolean positive, boolean negative) {
        return positive == negative ? 0.0F : positive ? 1.0F : -1.0F;
    }
}
