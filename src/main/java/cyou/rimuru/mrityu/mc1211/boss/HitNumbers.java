/*
 * Turns the boss's damage on players into batched hit-number popups. addHit appends each
 * qualifying hit to a list for its level, and register hooks flush to the end of every server tick
 * and empties the lists when the server stops. flush packs each level's list into one
 * HitBatchPacket of parallel arrays, sends it to that level's players whose connection accepts
 * that packet, then clears everything so each hit goes out once.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.HitBatchPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerTickHub;
import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

// hit numbers of the boss's own damage on players: each loss from a player's pool is batched per level and sent at
// the end of the server tick to the players of that level (HitBatchPacket); a hit that empties the pool has its own style
public final class HitNumbers {
    /** popup style of a hit that empties the pool */
    static final byte KILLED = 2;

    /**
     * Positions are eighths of a block, rounded, with y at the top of the player's bounding box; x
     * = 10.3 is stored as round(82.4) = 82.
     */
    private record Hit(long tick, UUID target, long x, long y, long z, long value, int entityId, byte style) {
    }

    private static final Map<ServerLevel, List<Hit>> hits = new LinkedHashMap<>();

    private HitNumbers() {
    }

    public static void register() {
        ServerTickHub.END_TICK.do_(server -> flush());
        ServerLifecycleHub.STOPPED.do_(server -> hits.clear());
    }

    static void addHit(ServerLevel level, ServerPlayer player, DamageSource source, float delta, boolean killed) {
        // A hit with no loss is dropped unless it empties the pool, so a killing hit still shows,
        // with its value clamped to 0.
        if (delta <= 0.0f && !killed) {
            return;
        }
        // The value is the rounded loss, so 3.6 is shown as 4.
        hits.computeIfAbsent(level, key -> new ArrayList<>()).add(new Hit(level.getGameTime(), player.getUUID(),
                Math.round(player.getX() * 8.0), Math.round((player.getY() + player.getBbHeight()) * 8.0),
                Math.round(player.getZ() * 8.0), Math.round(Math.max(0.0f, delta)), player.getId(),
                killed ? KILLED : 0));
    }

    private static void flush() {
        if (hits.isEmpty()) {
            return;
        }
        for (Map.Entry<ServerLevel, List<Hit>> entry : hits.entrySet()) {
            HitBatchPacket packet = pack(entry.getValue());
            for (ServerPlayer player : entry.getKey().players()) {
                if (RimuNet.canSend(player, HitBatchPacket.PACKET)) {
                    RimuNet.send(player, packet);
                }
            }
        }
        hits.clear();
    }

    private static HitBatchPacket pack(List<Hit> list) {
        int n = list.size();
        long[] ticks = new long[n];
        UUID[] targets = new UUID[n];
        // Each hit takes three consecutive slots, x at i*3, y at i*3+1 and z at i*3+2.
        long[] positions = new long[n * 3];
        long[] values = new long[n];
        int[] ids = new int[n];
        byte[] styles = new byte[n];
        for (int i = 0; i < n; i++) {
            Hit hit = list.get(i);
            ticks[i] = hit.tick();
            targets[i] = hit.target();
            positions[i * 3] = hit.x();
            positions[i * 3 + 1] = hit.y();
            positions[i * 3 + 2] = hit.z();
            values[i] = hit.value();
            ids[i] = hit.entityId();
            styles[i] = hit.style();
        }
        return new HitBatchPacket(ticks, targets, positions, values, ids, styles);
    }
}
