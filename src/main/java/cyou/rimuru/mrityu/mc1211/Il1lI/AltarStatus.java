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

    public static void receive(IntsPacket status) {
        index = status.x();
        track = status.y();
        charge = status.z();
        phase = status.w();
        age = 0;
    }

    // runs every client tick, paused or not
    public static void tick(Minecraft minecraft) {
        if (minecraft.level == null) {
            reset();
            return;
        }
        if (age >= 0 && ++age > STALE_TICKS) {
            age = -1;
        }
        muffled = minecraft.screen != null;
    }

    public static void reset() {
        index = -1;
        track = 0;
        charge = 0;
        phase = 0;
        age = -1;
        muffled = false;
        AmbientHum.stopPlaying();
    }

    // a status is live while it is fresh
    public static boolean isLive() {
        return age >= 0;
    }

    public static int getAltarIndex() {
        return isLive() ? index : -1;
    }

    public static int getLampMask() {
        return isLive() ? track : 0;
    }

    public static int getCharge() {
        return isLive() ? charge : 0;
    }

    public static int getPhase() {
        return isLive() ? phase : 0;
    }

    // true while a screen is open over the game
    public static boolean isMuffled() {
        return muffled;
    }
}
