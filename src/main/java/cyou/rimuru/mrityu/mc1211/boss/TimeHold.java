package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.MinecraftServer;

// time hold: while a boss holds time, players' packets and ticks are stopped and every entity counts as frozen on
// the server (ServerPlayerActionsMixin, ServerPlayerStoppedMixin, TickRateManagerMixin); the hold runs down by one
// tick at the start of every server tick and ends with the server
public final class TimeHold {
    private static volatile int heldTicks;
    private static MinecraftServer server;

    private TimeHold() {
    }

    // at the head of every server tickChildren
    public static void tick(MinecraftServer current) {
        if (current != server) {
            server = current;
            heldTicks = 0;
        } else if (heldTicks > 0) {
            heldTicks--;
        }
    }

    // time is held
    public static boolean isHeld() {
        return heldTicks > 0;
    }
}
