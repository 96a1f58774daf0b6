/*
 * Tests the boss hud from server to client over the real packet path. The @BeforeAll hook opens
 * the HudModePacket channel in both directions and registers HudMode. Each test then ties or
 * releases players in PoolStoreHolder.STORE, calls HudMode.update or posts a player event, and
 * reads the static fields of ClientHudMode. Tests that read the client first connect their player
 * with RimuNet.connect. Each call to player() builds a ServerPlayer that answers only getUUID,
 * with its own random id.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.client.boss.ClientHudMode;
import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;
import cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// the boss-fight hud mode as the server sends it and the client's ClientHudMode takes it. BossHealth (which ties and releases
// players, calls HudMode.update at those moments and registers HudMode) and the boss II1l read hidden constants in
// their static init, so the ties and releases run through the store calls BossHealth makes and then HudMode, the
// class that decides the mode; registration is HudMode.register, as BossHealth.register calls it.
class HudModeTest {

    @BeforeAll
    static void channel() {
        // Declares the server-to-client channel before the client receiver is attached; the
        // receiver passes each message through context.client().execute into
        // ClientHudMode.onHudMode. This runs once for the class, so every test shares these
        // registrations.
        RimuNet.s2c(HudModePacket.PACKET);
        RimuNetClient.receive(HudModePacket.PACKET, (message, context) -> context.client().execute(() -> ClientHudMode.onHudMode(message)));
        // The join and dimension-change test depends on what this registers, because it posts its
        // events to NeoForge.EVENT_BUS.
        HudMode.register();
    }

    @BeforeEach
    void freshClient() {
        // ClientHudMode keeps its state in statics, so without this reset a hud shown by one test
        // would carry into the next test's assertions.
        ClientHudMode.reset();
    }

    /**
     * The UUID is created once per call and captured by the subclass, so two players from this
     * helper carry different ids and count as separate tie holders.
     */
    private static ServerPlayer player() {
        UUID id = UUID.randomUUID();
        return new ServerPlayer() {
            @Override
            public UUID getUUID() {
                return id;
            }
        };
    }

    @Test
    void tyingAPlayerToABossTurnsItsHudOnAndNotAnothersAndReleasingTurnsItOff() {
        ServerPlayer player = player(), other = player();
        RimuNet.connect(player);
        UUID boss = UUID.randomUUID();
        // 'other' is tied and updated first, yet the connected client must still show no hud. An
        // update for one player therefore does not switch on another player's hud.
        assertEquals(1, PoolStoreHolder.STORE.do__15(other, boss));
        HudMode.update(other);
        assertFalse(ClientHudMode.hudShown);

        // A second player tied to the same boss gets the same answer, 1, that 'other' got.
        assertEquals(1, PoolStoreHolder.STORE.do__15(player, boss));
        HudMode.update(player);
        assertTrue(ClientHudMode.hudShown);
        // No BossStateStore entry exists for this random boss, and the client reads that as -1.
        assertEquals(-1f, ClientHudMode.getAbsorbed(), "the boss has no raised shield");

        // do__16 takes only the player, and the same update afterwards switches the hud off.
        PoolStoreHolder.STORE.do__16(player);
        HudMode.update(player);
        assertFalse(ClientHudMode.hudShown);
    }

    // SyncPacket's channel id is hidden, so its sending cannot run here: this is the list it carries
    @Test
    void tyingASecondPlayerPutsItInTheBossTieListAndReleasingTakesItOut() {
        ServerPlayer first = player(), second = player();
        UUID boss = UUID.randomUUID();
        // The third tie goes to a different random boss, which checks that HudMode.tied filters by
        // boss. The expected order, first then second, is the order of tying.
        PoolStoreHolder.STORE.do__15(first, boss);
        PoolStoreHolder.STORE.do__15(second, boss);
        PoolStoreHolder.STORE.do__15(player(), UUID.randomUUID());
        assertEquals(List.of(first.getUUID(), second.getUUID()), List.of(HudMode.tied(boss)));

        // Releasing the second player leaves the first player's entry in place.
        PoolStoreHolder.STORE.do__16(second);
        assertEquals(List.of(first.getUUID()), List.of(HudMode.tied(boss)));
    }

    @Test
    void aPlayerWhoJoinsOrChangesLevelMidFightGetsItsModeWithTheShield() {
        ServerPlayer player = player();
        RimuNet.connect(player);
        UUID boss = UUID.randomUUID();
        // The boss is given state before the tie, do__17 with 100 and do__26 with 4. With that
        // state the resent mode carries an absorbed value of 0 rather than the -1 of a boss
        // without state.
        BossStateStore.INSTANCE.do__17(boss, 100.0f);
        BossStateStore.INSTANCE.do__26(boss, 4);
        PoolStoreHolder.STORE.do__15(player, boss);
        HudMode.update(player);

        // The client is cleared between the earlier update and the event, so hudShown can only
        // come back through what the event handler sends.
        ClientHudMode.reset();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(ClientHudMode.hudShown);
        assertEquals(0f, ClientHudMode.getAbsorbed());

        ClientHudMode.reset();
        // The event is posted with null for both levels, and the mode is still resent.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, null, null));
        assertTrue(ClientHudMode.hudShown);
        assertEquals(0f, ClientHudMode.getAbsorbed());
    }

    @Test
    void shieldAndTitleReachOnlyThePlayersTiedToThatBoss() {
        ServerPlayer player = player();
        RimuNet.connect(player);
        UUID boss = UUID.randomUUID(), elsewhere = UUID.randomUUID();
        PoolStoreHolder.STORE.do__15(player, boss);
        HudMode.update(player);
        // The value after the update is kept as the baseline, so any later write to phaseTitleAt
        // shows up in the comparisons.
        long never = ClientHudMode.phaseTitleAt;

        // A shield and a title for a boss this player is not tied to must leave both the absorbed
        // value and the title time unchanged.
        HudMode.shield(elsewhere, true);
        HudMode.title(elsewhere);
        assertEquals(-1f, ClientHudMode.getAbsorbed());
        assertEquals(never, ClientHudMode.phaseTitleAt);

        HudMode.shield(boss, true);
        HudMode.title(boss);
        assertEquals(0f, ClientHudMode.getAbsorbed());
        assertNotEquals(never, ClientHudMode.phaseTitleAt);
        // Lowering the shield puts the absorbed value back to -1.
        HudMode.shield(boss, false);
        assertEquals(-1f, ClientHudMode.getAbsorbed());
    }
}
