package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.PoolHealthPacket;

// the local player's pooled boss-mode health as the server reports it; while tracked the hud shows it instead of
// the vanilla health, and each hit taken rises as a number above the health bar (self-inflicted ones marked)
public final class ClientPoolHealth {

    private static boolean tracked;
    private static double hp;
    private static int max = 1;

    private ClientPoolHealth() {
    }

    public static void onPoolHealth(PoolHealthPacket msg) {
        tracked = (msg.flags() & 1) != 0;
        hp = Math.max(0, msg.hp());
        max = Math.max(1, msg.max());
        if (tracked && msg.delta() > 0) {
            ClientHudMode.addNumber(msg.delta(), (msg.flags() & 2) != 0, true);
        }
    }

    public static void reset() {
        tracked = false;
        hp = 0.0;
        max = 1;
    }

    /** the pool stands in for the player's health */
    public static boolean isTracked() {
        return tracked;
    }

    /** pool hp left */
    public static double getHp() {
        return hp;
    }

    /** share of the pool left, 0..1 */
    public static float getShareLeft() {
        return (float) Math.min(1.0, hp / max);
    }
}
