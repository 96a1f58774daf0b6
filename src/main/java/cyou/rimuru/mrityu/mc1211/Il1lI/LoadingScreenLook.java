package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;

// how the level-loading screen looks for a while after the server says so (LoadingScreenPacket): skipped entirely or
// painted over with one colour; the look lapses after the given number of client ticks
public final class LoadingScreenLook {
    private static boolean skip;
    private static int color;
    private static int ticksLeft;

    private LoadingScreenLook() {
    }

    public static void apply(LoadingScreenPacket msg) {
        skip = msg.skip();
        color = msg.color();
        ticksLeft = msg.ticks();
    }

    public static void tick(Minecraft minecraft) {
        if (ticksLeft > 0) {
            ticksLeft--;
        }
    }

    public static int overlayColor() {
        return ticksLeft > 0 ? color : 0;
    }

    public static boolean shouldSkip() {
        return ticksLeft > 0 && skip;
    }
}
