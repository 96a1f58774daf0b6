/*
 * Tests the pool of tracked players and the status and hit messages it produces, along with
 * BodyHealth.keepsHealth and ColumnFloor.floorAt. channel registers both packet types once for the
 * class and appends every received message to received in arrival order. connected builds a player
 * inside a level that lists it, connects it, and empties received so each test reads only its own
 * messages. The hit test calls PoolStoreHolder.STORE's do__15 and do__17, passes the result to
 * PoolStatus.showLoss and HitNumbers.addHit, then posts a ServerTickEvent.Post, after which the
 * hit batch is expected.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HitBatchPacket;
import cyou.rimuru.mrityu.mc1211.tamper.III1;
import cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// the pool of tracked players as BossHealth hands its results on, and the rules of the bodies' health and of the
// drops' floor. BossHealth, FloatingDrops and II1l read hidden constants in their static init, so the damage runs
// through the store call BossHealth.hurtPlayer makes and the two hooks it passes the result to.
class BossHealthTest {
    /**
     * Static and shared by every test; the receivers append here and connected clears it.
     */
    private static final List<Object> received = new ArrayList<>();

    @BeforeAll
    static void channel() {
        RimuNet.s2c(BossStatusPacket.PACKET);
        RimuNet.s2c(HitBatchPacket.PACKET);
        RimuNetClient.receive(BossStatusPacket.PACKET, (message, context) -> received.add(message));
        RimuNetClient.receive(HitBatchPacket.PACKET, (message, context) -> received.add(message));
        HitNumbers.register();
    }

    private static ServerPlayer connected() {
        UUID id = UUID.randomUUID();
        List<ServerPlayer> present = new ArrayList<>();
        // The level lists the player, so lookups through level.players() find it.
        ServerLevel level = new ServerLevel() {
            @Override
            public List<ServerPlayer> players() {
                return present;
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
        present.add(player);
        RimuNet.connect(player);
        // Clears after connecting so nothing received earlier is read as this test's.
        received.clear();
        return player;
    }

    @Test
    void hitOnATrackedPlayerComesOffThePoolAndShowsOnItsClient() {
        ServerPlayer player = connected();
        UUID boss = UUID.randomUUID();
        // Each call to connected makes a new random UUID, so entries left in the static store by
        // other tests do not meet this player.
        assertEquals(1, PoolStoreHolder.STORE.do__15(player, boss));
        // one point of a plain direct hit, as hurtPlayer passes it on
        III1.IIIl result = PoolStoreHolder.STORE.do__17(player, boss, 1.0f * BossHealth.UNIT, 0);
        // One point is UNIT, so the pool falls from MAX_POOL by exactly UNIT.
        assertEquals(BossHealth.MAX_POOL - BossHealth.UNIT, PoolStoreHolder.STORE.do__4(player.getUUID()));

        PoolStatus.showLoss(player, result);
        HitNumbers.addHit((ServerLevel) player.level(), player, null, result.do_() - result.if_(), result.if__2());
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(new MinecraftServer() {
        }));

        // Order matters: the status from showLoss arrives first, the hit batch only after the tick
        // event.
        BossStatusPacket status = (BossStatusPacket) received.get(0);
        assertTrue(status.active());
        assertEquals(200, status.byte_());
        HitBatchPacket hits = (HitBatchPacket) received.get(1);
        assertEquals(player.getUUID(), hits.do__4()[0]);
        assertEquals(200L, hits.for_()[0]);
        assertEquals(0, hits.do__6()[0]);
    }

    @Test
    void statusIsLiveOnlyWhileTrackedAndAliveAndIsSentOnChange() {
        ServerPlayer player = connected();
        assertEquals(1, PoolStoreHolder.STORE.do__15(player, UUID.randomUUID()));
        // Masks 1, 1|4, 1|2, 1 send true, false, true and nothing, since the last leaves the
        // status true; the final false comes from do__16 followed by tick.
        PoolStatus.updateState(player, 1);
        PoolStatus.updateState(player, 1 | 4);
        PoolStatus.updateState(player, 1 | 2);
        PoolStatus.updateState(player, 1);
        PoolStoreHolder.STORE.do__16(player);
        PoolStatus.tick(player);
        List<Boolean> live = new ArrayList<>();
        received.forEach(message -> live.add(((BossStatusPacket) message).active()));
        assertEquals(List.of(true, false, true, false), live);
    }

    @Test
    void bodyHealthIsHeldUntilItsBossIsDisbanded() {
        BossBody body = new BossBody(null, null);
        body.bossId = UUID.randomUUID();
        // With a boss id set, a body keeps health 0; a LivingEntity that is not a BossBody does
        // not.
        assertTrue(BodyHealth.keepsHealth(body, 0.0f));
        assertFalse(BodyHealth.keepsHealth(new LivingEntity() {
        }, 0.0f));
        // Once its boss is marked disbanded, the same body no longer keeps health 0.
        BodyHealth.markDisbanded(body.bossId);
        assertFalse(BodyHealth.keepsHealth(body, 0.0f));
    }

    @Test
    void dropsSettleOnTheTopOfTheColumnOrFindNoFloorInAnEmptyOne() {
        ServerLevel level = new ServerLevel() {
            @Override
            public int getMinBuildHeight() {
                return -64;
            }

            @Override
            public int getHeight(Heightmap.Types type, int x, int z) {
                // Only column (3, −2) has a surface at 70; every other column returns the min
                // build height −64.
                return x == 3 && z == -2 ? 70 : -64;
            }
        };
        // x 3.9 and z −1.5 floor to block column (3, −2), whose height 70 comes back as the floor.
        assertEquals(70.0, ColumnFloor.floorAt(level, 3.9, -1.5));
        // A column at the min build height is empty and yields NaN, not −64.
        assertTrue(Double.isNaN(ColumnFloor.floorAt(level, 5.0, 5.0)));
    }
}
