package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.TimeStopPacket;

import net.minecraft.client.Minecraft;

// client side of the time stop (TimeStopPacket): while it holds, player input is shut out (MinecraftStoppedMixin) and
// the client world stands still (TickRateManagerClientMixin); it runs out after the sent number of unpaused
// client ticks or when the server ends it, and may hide the first-person hand meanwhile
public final class TimeStop {
    private static int ticksLeft;
    private static boolean hideHand;

    private TimeStop() {
    }

    public static void onTimeStop(TimeStopPacket msg) {
        ticksLeft = msg.hold() ? msg.ticks() : 0;
        hideHand = msg.hideHand();
    }

    public static void tick(Minecraft minecraft) {
        if (ticksLeft > 0) {
            ticksLeft--;
        }
    }

    public static boolean isActive() {
        return ticksLeft > 0;
    }

    public static boolean isHandHidden() {
        return isActive() && hideHand;
    }

    public static void reset() {
        ticksLeft = 0;
        hideHand = false;
    }
}
