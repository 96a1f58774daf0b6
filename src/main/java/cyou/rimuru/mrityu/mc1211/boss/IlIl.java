package cyou.rimuru.mrityu.mc1211.boss;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cyou.rimuru.mrityu.mc1211.Il1lI.l1lI1;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

// the return points of the boss zones: where the guard last held an entity back from a foreign kill, per zone.
// A zone's point is looked up by the zone's centre; a zone that never held anything back has its centre as point.
public final class IlIl {
    // zone id -> {centre when the point was set, point}
    private static final Map<UUID, Vec3[]> points = new HashMap<>();

    private IlIl() {
    }

    public static void do_() {
        l1lI1.int_.do_(server -> points.clear());
    }

    /** The entity at pos was held back in this zone: the place becomes the zone's return point. */
    public static void do__5(II1l zone, ServerLevel level, Vec3 pos) {
        points.put(zone.do__2(), new Vec3[]{zone.do__11(), pos});
    }

    public static Vec3 do__3(Vec3 centre) {
        for (Vec3[] point : points.values()) {
            if (point[0].equals(centre)) {
                return point[1];
            }
        }
        return centre;
    }
}
