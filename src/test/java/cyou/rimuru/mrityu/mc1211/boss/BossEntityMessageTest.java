/*
 * Drives the client side of two boss messages. The first test points Minecraft's client level at
 * one that resolves entity ids 7 and 8 to two BossBody instances, then hands BossEntityPacket
 * values straight to BossEntityHandler.handle. The second registers the BossStatePacket channel
 * and its client receiver, connects a ServerPlayer, and calls LiveBosses.sendState on a server
 * Boss. The state it writes is read into a client Boss already stored in BossCopies under the same
 * UUID. Both tests reset the shared statics minecraft.level and BossCopies in finally blocks.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossEntityPacket;
import cyou.rimuru.mrityu.mc1211.client.boss.BossEntityHandler;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// the boss entity message reaches the body found by its entity id and ties it to the boss it names; a boss's
// state crosses from the server to the client's copy of it
class BossEntityMessageTest {
    /**
     * Both the client level and the server level report this key as their dimension in the state
     * test.
     */
    private static final ResourceKey<Level> HERE = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    // a boss whose synced state is one number
    private static final class Boss extends VirtualBoss {
        /**
         * Written by do__7 and read back by if__4; the assertion on 42 checks that round trip
         * through the message.
         */
        int rank;

        Boss(Level level, UUID id) {
            super(level, id, 3);
        }

        @Override public int do__3() { return 0; }
        @Override public float do__4() { return 1.0F; }
        @Override public float if__2() { return 1.0F; }
        @Override public float for__2() { return 1.0F; }
        @Override public boolean int__2() { return true; }

        /**
         * do__7 and if__4 must mirror each other, one VarInt each, for the copy to receive the
         * server's value.
         */
        @Override
        public void do__7(FriendlyByteBuf buf) {
            buf.writeVarInt(rank);
        }

        @Override
        protected void if__4(FriendlyByteBuf buf) {
            rank = buf.readVarInt();
        }
    }

    @Test
    void messageTiesTheBodyFoundByItsIdToItsBoss() {
        BossBody body = new BossBody(new EntityType<>(), null);
        // A second body, so the test can show that a message binds only the entity its id finds.
        BossBody other = new BossBody(new EntityType<>(), null);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel() {
            @Override
            public Entity getEntity(int id) {
                // Only ids 7 and 8 resolve; any other id gets null, as for an entity the level
                // does not hold.
                return id == 7 ? body : id == 8 ? other : null;
            }
        };
        try {
            UUID boss = UUID.randomUUID();
            BossEntityHandler.handle(new BossEntityPacket(7, boss));
            // Id 9 finds no entity; handle must pass over it without throwing, and the body at id
            // 8 stays unbound.
            BossEntityHandler.handle(new BossEntityPacket(9, UUID.randomUUID()));
            assertEquals(boss, body.bossId);
            assertNull(other.bossId);
        } finally {
            // Clears the static client level so no later test inherits this one.
            minecraft.level = null;
        }
    }

    // II1l reads hidden constants in its static init, so neither a server boss nor a new client copy (an II1l) can
    // be made here: the base's part runs with a boss of the test's own, whose client copy already stands
    @Test
    void stateSentByTheServerReachesTheClientCopyAndRemovalDropsIt() {
        RimuNet.s2c(BossStatePacket.TYPE);
        // The receiver runs BossEntityHandler.state on the client's executor.
        RimuNetClient.receive(BossStatePacket.TYPE, (message, context)
                -> context.client().execute(() -> BossEntityHandler.state(message)));
        ServerPlayer player = new ServerPlayer();
        // Connecting the player lets state sent to it reach the receiver registered above.
        RimuNet.connect(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel() {
            @Override
            public ResourceKey<Level> dimension() {
                return HERE;
            }
        };
        try {
            UUID id = UUID.randomUUID();
            Boss server = new Boss(new ServerLevel() {
                @Override
                public ResourceKey<Level> dimension() {
                    return HERE;
                }
            }, id);
            server.rank = 42;
            // The position and the float set here are what the copy must report after the message:
            // do__11 gives (1, 2, 3) and else_ becomes 90.
            server.new_(new Vec3(1, 2, 3));
            server.if__3(90.0F);
            Boss copy = new Boss(minecraft.level, id);
            // The copy is stored by hand under the server boss's UUID, the id the message carries.
            BossCopies.copies.put(id, copy);

            // With false, the state is applied and the same copy instance stays registered.
            LiveBosses.sendState(server, false, List.of(player));
            assertEquals(42, copy.rank);
            assertEquals(new Vec3(1, 2, 3), copy.do__11());
            assertEquals(90.0F, copy.else_);
            assertSame(copy, BossCopies.copies.get(id));

            // With true, the same call removes the copy from BossCopies.
            LiveBosses.sendState(server, true, List.of(player));
            assertFalse(BossCopies.copies.containsKey(id));
        } finally {
            minecraft.level = null;
            // Empties BossCopies so a failed assertion leaves no copy for other tests.
            BossCopies.clear();
        }
    }
}
