package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.MinecraftServer;

// game clock during a freeze: while the level's tick-rate manager is not running normally, the game time still
// advances one step per level tick as long as a boss holds time (ServerLevelTickMixin), so timers counted in game
// time keep running through the hold
public final class FrozenTime {
    private FrozenTime() {
    }

    public static boolean shouldAdvance(MinecraftServer server) {
        return TimeHold.isHeld();
    }
}
