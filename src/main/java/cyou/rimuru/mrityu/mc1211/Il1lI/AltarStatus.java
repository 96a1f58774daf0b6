package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// client copy of the altar status (IntsPacket: altar index, lamp mask, charge 0..64, phase). The server sends it
// on every change and now and then while a player is in range, so a status not renewed for a while is stale.
public final class AltarStatus {
    // ticks after the last status until it counts as stale
    static final int STALE_TICKS = 200;

    private static int index = -1;
    private static int track;
    private static int charge;
    private static int phase;
    private static int age = -1;
    private static boolean muffled;

    private AltarStatus() {
    }

    public static void do_(IntsPacket status) {
        index = status.x();
        track = status.y();
        charge = status.z();
        phase = status.w();
        age = 0;
    }

    // runs every client tick, paused or not
    public static void do__2(Minecraft minecraft) {
        if (minecraft.level == null) {
            do__3();
            return;
        }
        if (age >= 0 && ++age > STALE_TICKS) {
            age = -1;
        }
        muffled = minecraft.screen != null;
    }

    public static void do__3() {
        index = -1;
        track = 0;
        charge = 0;
        phase = 0;
        age = -1;
        muffled = false;
        AmbientHum.stopPlaying();
    }

    // a status is live while it is fresh
    public static boolean do__5() {
        return age >= 0;
    }

    public static int do__6() {
        return do__5() ? index : -1;
    }

    public static int if_() {
        return do__5() ? track : 0;
    }

    public static int for_() {
        return do__5() ? charge : 0;
    }

    public static int int_() {
        return do__5() ? phase : 0;
    }

    // true while a screen is open over the game
    public static boolean if__2() {
        return muffled;
    }
}
