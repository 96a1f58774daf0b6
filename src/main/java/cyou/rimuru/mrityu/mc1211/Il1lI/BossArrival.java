package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.II1l;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

// the boss's arrival in the second phase of the altar sequence: the boss comes down from high above the
// site onto it between ticks 264 and 456 of the sequence; while it is on its way the altar is busy
public final class BossArrival {
    static final long ARRIVAL_START = 264L;
    static final long ARRIVAL_END = 456L;
    private static final double ARRIVAL_HEIGHT = 40.0D;

    private static int index;
    private static II1l arriving;
    private static long lastElapsed = -1L;

    private BossArrival() {
    }

    public static void reset() {
        index = 0;
        arriving = null;
        lastElapsed = -1L;
    }

    // busy while the boss is on its way
    public static boolean isBusy() {
        return arriving != null && arriving.new__2() && lastElapsed < ARRIVAL_END;
    }

    // on the first tick after a start: bosses near a placed altar are put back on the surface
    public static boolean isAltarPlaced(ServerLevel level) {
        return IIIllI.get(level.getServer()).isFinished();
    }

    // one tick of the second phase
    public static void update(ServerLevel level, int siteIndex, long elapsed, II1l boss) {
        index = siteIndex;
        arriving = boss;
        lastElapsed = elapsed;
    }

    // where the boss is meant to be this far into the sequence
    public static Vec3 positionAt(long elapsed) {
        Vec3 site = AltarGeometry.siteCenter(index);
        double t = Mth.clamp((elapsed - ARRIVAL_START) / (double) (ARRIVAL_END - ARRIVAL_START), 0.0D, 1.0D);
        double eased = 1.0D - (1.0D - t) * (1.0D - t) * (1.0D - t);
        return site.add(0.0D, ARRIVAL_HEIGHT * (1.0D - eased), 0.0D);
    }
}
