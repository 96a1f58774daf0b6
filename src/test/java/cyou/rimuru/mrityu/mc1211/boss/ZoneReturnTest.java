/*
 * Checks ZoneReturns.sendBack with a VirtualBoss zone set at (0, 64, 0) and a ServerLevel whose
 * getEntitiesOfClass filters a fixed two-entity list by box and predicate. The killed entity at
 * (60, 64, 10) must end within 16 blocks of the zone's return point. The bystander, a quarter
 * block away on x, must keep its exact position.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

// BossGuard stops at a hidden constant (its log line) before it hands a foreign kill to ZoneReturns, and II1l reads hidden
// constants in its static init, so ZoneReturns's part is run alone with a plain zone, then checked as BossGuard reports it
class ZoneReturnTest {
    /**
     * An entity whose position is a plain field. teleportTo overwrites that field, so the
     * assertions read the result of sendBack directly.
     */
    static final class Placed extends Entity {
        Vec3 at;

        Placed(Vec3 at) {
            this.at = at;
        }

        @Override
        public Vec3 position() {
            return at;
        }

        @Override
        public void teleportTo(double x, double y, double z) {
            at = new Vec3(x, y, z);
        }
    }

    @Test
    void foreignKillNearAZoneEndsWithTheEntityBackAtTheZonesPoint() {
        // The overrides fix the zone's answers for do__3, do__4, if__2, for__2 and int__2 to 0, 9,
        // 24, 18 and false.
        VirtualBoss zone = new VirtualBoss(null, UUID.randomUUID(), 1) {
            public int do__3() { return 0; }
            public float do__4() { return 9.0f; }
            public float if__2() { return 24.0f; }
            public float for__2() { return 18.0f; }
            public boolean int__2() { return false; }
        };
        // do__14 is given (0, 64, 0) before sendBack. The killed entity sits 60 blocks off on x
        // and 10 on z from that point.
        zone.do__14(0.0, 64.0, 0.0);
        Vec3 pos = new Vec3(60.0, 64.0, 10.0);
        Placed killed = new Placed(pos);
        Placed bystander = new Placed(new Vec3(60.25, 64.0, 10.0));
        List<Entity> entities = List.of(killed, bystander);
        ServerLevel level = new ServerLevel() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
                List<T> found = new ArrayList<>();
                for (Entity entity : entities) {
                    // Both the box and the filter are applied, as the level method does, so
                    // sendBack sees only what its own area and predicate let through.
                    if (area.contains(entity.position()) && filter.test((T) entity)) found.add((T) entity);
                }
                return found;
            }
        };

        ZoneReturns.sendBack(zone, level, pos);

        // Compares squared distances with 16 * 16 = 256, so no square root is needed.
        assertTrue(killed.position().distanceToSqr(ZoneReturns.getReturnPoint(zone.do__11())) < 16.0 * 16.0);
        assertEquals(new Vec3(60.25, 64.0, 10.0), bystander.position());
    }
}
