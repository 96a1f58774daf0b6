package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// the return points of the boss zones: an entity the guard holds back from a foreign kill is moved from where it
// stands to its zone's point, the zone's centre.
public final class ZoneReturns {
    private ZoneReturns() {
    }

    // nothing to set up: a zone's point is its centre, so nothing is kept between servers
    public static void register() {
    }

    /** The entity standing at pos in level is held back in this zone: it is moved to the zone's point. */
    public static void sendBack(VirtualBoss zone, ServerLevel level, Vec3 pos) {
        Vec3 point = getReturnPoint(zone.do__11());
        AABB at = new AABB(pos.x, pos.y, pos.z, pos.x, pos.y, pos.z).inflate(0.5D);
        for (Entity entity : level.getEntitiesOfClass(Entity.class, at, entity -> pos.equals(entity.position()))) {
            entity.teleportTo(point.x, point.y, point.z);
        }
    }

    /** The point of the zone whose centre this is. */
    public static Vec3 getReturnPoint(Vec3 centre) {
        return centre;
    }
}
