/*
 * Drives the shared pool with a fake level whose game time is the test's time field and a fake
 * player that gives a fixed UUID and that level, so moving time by hand decides which repeated
 * hits do__17 rejects.
 */
package cyou.rimuru.mrityu.mc1211.tamper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

// plain hits on a tracked player through the game's pool (PoolStoreHolder.STORE), with the flags BossHealth passes for a plain hit
class PoolCooldownTest {
    /**
     * The fake level reads this live, so each += below moves the clock the pool sees.
     */
    private long time = 100L;

    @Test
    void firstPlainHitIsTakenAndAnEqualOneWithinTheCooldownIsNot() {
        UUID id = UUID.randomUUID();
        ServerLevel level = new ServerLevel() {
            @Override
            public long getGameTime() {
                return time;
            }
        };
        ServerPlayer player = new ServerPlayer() {
            @Override
            public UUID getUUID() {
                return id;
            }

            @Override
            public Level level() {
                return level;
            }
        };
        UUID boss = UUID.randomUUID();
        III1 pool = PoolStoreHolder.STORE;
        assertEquals(1, pool.do__15(player, boss));

        assertTrue(pool.do__17(player, boss, 200.0f, 0).do__2());
        time += 5L;
        assertNull(pool.do__17(player, boss, 200.0f, 0));
        time += 10L;
        assertTrue(pool.do__17(player, boss, 200.0f, 0).do__2());
        // Only the two taken hits count: 200 at tick 100 and 200 at tick 115 leave MAX minus 400.
        assertEquals(III1.MAX - 400.0f, pool.do__4(id));
    }
}
