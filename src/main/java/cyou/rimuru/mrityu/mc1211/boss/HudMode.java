package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.SyncPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.tamper.BossStateStore;
import cyou.rimuru.mrityu.mc1211.tamper.III1;
import cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// server side of the boss-fight hud mode (HudModePacket, read by client.boss.IlII): while the pool ties a player to a boss
// the player's hud is shown, focused on that boss, with the boss's shield as its record holds it; released, it is
// hidden (BossHealth updates it wherever it sends a player's pool status, as it does at ties and releases, and where
// a player dead in vanilla terms leaves the pool). A boss's shield and phase title go to the players whose hud shows
// that boss, and a player who joins or changes level is sent its current mode again. When a player is tied to a boss
// or released, the players of the boss's level get its tie list (SyncPacket, read by client.boss.Il11, which marks
// the bosses naming the local player), and a player who joins or changes level gets the lists of the bosses there.
public final class HudMode {
    /* kinds of HudModePacket and the shown flag of a state, as FightParticipants reads them */
    static final int STATE = 0, SHIELD = 1, TITLE = 2, SHOWN = 1;
    /* hotbar slots kept: all four, FightParticipants's own count (nothing narrows them) */
    static final int SLOTS = 4;

    private static final III1 store = PoolStoreHolder.STORE;

    /** the players whose hud was last sent shown, with the boss it shows */
    private static final Map<UUID, Shown> shown = new HashMap<>();

    private record Shown(ServerPlayer player, UUID boss) {
    }

    private HudMode() {
    }

    static void register() {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, event -> resend(event.getEntity()));
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangedDimensionEvent.class,
                event -> resend(event.getEntity()));
        ServerLifecycleHub.STOPPED.do_(server -> shown.clear());
    }

    private static void resend(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            shown.remove(serverPlayer.getUUID());
            update(serverPlayer);
            for (II1l boss : LiveBosses.listIn(serverPlayer.serverLevel())) {
                RimuNet.send(serverPlayer, sync(boss));
            }
        }
    }

    /** sends the player's mode when it differs from the one last sent: shown while the pool ties it to a boss */
    static void update(ServerPlayer player) {
        UUID id = player.getUUID();
        UUID boss = store.do__3(id) ? store.do__5(id) : null;
        Shown last = boss == null ? shown.remove(id) : shown.put(id, new Shown(player, boss));
        if (Objects.equals(boss, last == null ? null : last.boss())) {
            return;
        }
        if (last != null) {
            sync(last.boss());
        }
        if (boss != null) {
            sync(boss);
        }
        if (boss == null) {
            RimuNet.send(player, new HudModePacket(STATE, 0, SLOTS, -1));
            return;
        }
        II1l focus = LiveBosses.get(boss);
        RimuNet.send(player, new HudModePacket(STATE, SHOWN, SLOTS, focus == null ? -1 : focus.true_()));
        cyou.rimuru.mrityu.mc1211.tamper.SealedRecords.IIII record = BossStateStore.INSTANCE.do__19(boss);
        RimuNet.send(player, new HudModePacket(SHIELD, record != null && record.do__3() ? 1 : 0, 0, 0));
    }

    /** the boss's shield went up or down (it absorbs no amount: a landed hit breaks it) */
    public static void shield(UUID boss, boolean up) {
        send(boss, new HudModePacket(SHIELD, up ? 1 : 0, 0, 0));
    }

    /** the boss crossed into a new phase: the phase title */
    static void title(UUID boss) {
        send(boss, new HudModePacket(TITLE, 1, 0, 0));
    }

    // the boss's tie list to the players of its level, so that a released player also gets it without itself
    private static void sync(UUID id) {
        II1l boss = LiveBosses.get(id);
        if (boss != null && boss.do__8() instanceof ServerLevel level) {
            SyncPacket message = sync(boss);
            for (ServerPlayer player : level.players()) {
                RimuNet.send(player, message);
            }
        }
    }

    // the summoner when online and the tied players; the fields ColumnFloor does not read take the record's own
    // constants (its kind and no owner slot), else 0
    private static SyncPacket sync(II1l boss) {
        UUID owner = null;
        for (ServerPlayer player : boss.do__8().getServer().getPlayerList().getPlayers()) {
            if (player.getId() == boss.getSummonerId()) {
                owner = player.getUUID();
            }
        }
        UUID[] tied = tied(boss.do__2());
        return new SyncPacket(boss.true_(), SyncPacket.KIND_B, 0, owner, SyncPacket.SLOT_NONE, 0, 0, 0, tied,
                new int[tied.length], new int[tied.length * 3], new byte[tied.length]);
    }

    /** the players the pool ties to the boss */
    static UUID[] tied(UUID boss) {
        List<UUID> out = new ArrayList<>();
        for (UUID id : store.do__12()) {
            if (boss.equals(store.do__5(id))) {
                out.add(id);
            }
        }
        return out.toArray(new UUID[0]);
    }

    private static void send(UUID boss, HudModePacket message) {
        for (Shown each : shown.values()) {
            if (each.boss().equals(boss)) {
                RimuNet.send(each.player(), message);
            }
        }
    }
}
