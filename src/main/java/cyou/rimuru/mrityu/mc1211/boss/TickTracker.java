package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;

// level ticks (ServerLevelTickMixin): at the start of each level tick the players' tracked projectiles of that
// level are swept against the bosses (I11I.tick)
public final class TickTracker {
    private TickTracker() {
    }

    public static void onLevelTick(ServerLevel level, boolean start) {
        if (start) {
            I11I.tick(level);
        }
    }
}
