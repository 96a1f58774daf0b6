package cyou.rimuru.mrityu.mc1211.boss;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

// remembers where and when a boss was last defeated, so the altar stays quiet for a while after a kill.
public final class DefeatMemory {

    // ticks after a defeat during which no new boss may be summoned in that level
    private static final long QUIET_TICKS = 200L;
    private static final Map<ResourceKey<Level>, Long> defeats = new HashMap<>();

    private DefeatMemory() {
    }

    static void recordDefeat(II1l boss) {
        defeats.put(boss.do__8().dimension(), boss.do__8().getGameTime());
    }

    public static boolean isQuiet(ServerLevel level) {
        Long at = defeats.get(level.dimension());
        return at != null && level.getGameTime() >= at && level.getGameTime() - at < QUIET_TICKS;
    }
}
