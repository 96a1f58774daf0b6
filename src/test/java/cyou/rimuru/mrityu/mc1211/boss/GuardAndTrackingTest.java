/*
 * Checks the boss code's guard and tracking hooks. BossGuard must let an ordinary entity's
 * removals and a player's health change pass. I11I.onProjectileSpawn must not record a
 * projectile's owner while its private enabledDepth counter is raised. WorldJournal.recordBlock
 * must journal a block change near a watched arena point, skip a far one and skip any change made
 * inside runPaused. The private statics and the arena entry are reset in finally blocks, so later
 * tests start from the defaults.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GuardAndTrackingTest {

    @Test
    void removalsAndHealsTheGuardLeavesAlonePass() {
        Snowball entity = new Snowball();
        // false means the guard lets the removal happen; both reasons here are ones it must leave
        // alone.
        assertFalse(BossGuard.guardRemoval(entity, Entity.RemovalReason.UNLOADED_TO_CHUNK));
        assertFalse(BossGuard.guardRemoval(entity, Entity.RemovalReason.CHANGED_DIMENSION));
        assertFalse(BossGuard.guardHealth(new net.minecraft.server.level.ServerPlayer(), 6.0f));
    }

    @Test
    void dispenserProjectileIsNotTracked() throws Exception {
        // the dispenser wrapper has raised the spawn count; the projectile's owner is no player shooting right now
        Field depth = I11I.class.getDeclaredField("enabledDepth");
        depth.setAccessible(true);
        // Raised to 1 for this test and reset to 0 in finally, since the field is static.
        depth.setInt(null, 1);
        try {
            Snowball shot = new Snowball();
            shot.setOwner(new ServerPlayer());
            I11I.onProjectileSpawn(shot);
            Field owners = I11I.class.getDeclaredField("owners");
            owners.setAccessible(true);
            assertFalse(((Map<?, ?>) owners.get(null)).containsKey(shot));
        } finally {
            depth.setInt(null, 0);
        }
    }

    @Test
    void blockChangeNearWatchedArenaIsJournalled() {
        ServerLevel level = new ServerLevel();
        WorldJournal.arenas.put(level, List.of(new Vec3(0, 64, 0)));
        try {
            BlockState near = new BlockState();
            // (10, −20) lies about 22.4 blocks from the arena point at (0, 0) and is journalled;
            // (300, 0) is not, so the watched range falls between those distances.
            WorldJournal.recordBlock(level, 10, 64, -20, near);
            WorldJournal.recordBlock(level, 300, 64, 0, new BlockState());
            // Inside runPaused, (5, 5) is closer than the journalled change yet is not recorded.
            WorldJournal.runPaused(() -> WorldJournal.recordBlock(level, 5, 64, 5, new BlockState()));
            Map<Long, BlockState> blocks = WorldJournal.journal(level).blocks;
            // An identity check: the journal keeps the very BlockState passed in.
            assertTrue(blocks.get(new net.minecraft.core.BlockPos(10, 64, -20).asLong()) == near);
            assertFalse(blocks.containsKey(new net.minecraft.core.BlockPos(300, 64, 0).asLong()));
            assertFalse(blocks.containsKey(new net.minecraft.core.BlockPos(5, 64, 5).asLong()));
        } finally {
            WorldJournal.arenas.remove(level);
        }
    }
}
