package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.mrityu.mc1211.tamper.III1;
import cyou.rimuru.mrityu.mc1211.tamper.PoolStoreHolder;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

// the pool's side of the status channel (StatusChannel): a player's status is live while the player is tracked and alive in
// the pool, and each loss from the pool shows on the player's bar as a trailing segment for a few seconds
public final class PoolStatus {
    /** ticks the segment of a loss stays on the bar */
    static final int SHOWN = 60;

    private static final Set<UUID> live = new HashSet<>();

    private PoolStatus() {
    }

    public static void register() {
        ServerLifecycleHub.STOPPED.do_(server -> live.clear());
    }

    // a loss from the pool: the status is live and carries the amount lost
    static void showLoss(ServerPlayer player, III1.IIIl result) {
        int lost = Math.round(result.do_() - result.if_());
        if (lost > 0) {
            live.add(player.getUUID());
            StatusChannel.setStatus(player, status(true, lost));
        }
    }

    // the store's state bits of a player near a boss (1 tracked, 2 dead): the status goes live or idle when they change
    static void updateState(ServerPlayer player, int state) {
        set(player, (state & 1) != 0 && (state & 2) == 0);
    }

    // every tick: a player the store no longer tracks is idle
    static void tick(ServerPlayer player) {
        if (live.contains(player.getUUID()) && !PoolStoreHolder.STORE.do__3(player.getUUID())) {
            set(player, false);
        }
    }

    private static void set(ServerPlayer player, boolean active) {
        boolean changed = active ? live.add(player.getUUID()) : live.remove(player.getUUID());
        if (changed) {
            StatusChannel.setStatus(player, status(active, 0));
        }
    }

    private static BossStatusPacket status(boolean active, int lost) {
        BossStatusPacket idle = StatusChannel.IDLE;
        return new BossStatusPacket(active, idle.do__4(), idle.if_(), idle.for_(), idle.int_(), idle.new_(), idle.try_(),
                lost, lost > 0 ? SHOWN : 0, idle.char_(), idle.else_());
    }
}
