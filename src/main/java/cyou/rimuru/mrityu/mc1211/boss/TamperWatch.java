package cyou.rimuru.mrityu.mc1211.boss;

import java.util.HexFormat;
import java.util.UUID;

import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// the trespass hub: every integrity or trespass event of the guards, the tamper store and the boss is logged here,
// and when a server stops the number of trespasses it saw is logged once more.
public final class TamperWatch {
    public static final Logger do_ = LogManager.getLogger(TamperWatch.class);

    private static int count;

    private TamperWatch() {
    }

    public static void do_() {
        ServerLifecycleHub.STOPPED.do_(server -> {
            int seen = settle();
            if (seen > 0) {
                do_.warn("trespasses this session: " + seen);
            }
        });
    }

    public static void trespass(String what) {
        record(what);
    }

    /** A trespass on a boss, with the entity behind it when known. */
    public static void do__3(II1l boss, String what, Entity by) {
        record(what + " @" + (boss == null ? null : boss.do__2()) + (by == null ? "" : " by " + by.getUUID()));
    }

    /** A report that goes to the server log with its evidence. */
    public static void do__5(MinecraftServer server, II1l boss, String what, byte[] evidence, ServerPlayer player) {
        record(what + (boss == null ? "" : " @" + boss.do__2()) + (player == null ? "" : " player " + player.getUUID())
                + (evidence == null ? "" : " evidence " + HexFormat.of().formatHex(evidence)));
    }

    public static void do__10(String what, ServerPlayer player) {
        record(what + " player " + (player == null ? null : player.getUUID()));
    }

    /** A stored boss whose record did not match the store (mismatch) or was already held. */
    public static void do__15(UUID id, boolean mismatch) {
        if (mismatch) {
            record("boss record mismatch " + id);
        }
    }

    private static synchronized void record(String what) {
        count++;
        do_.warn(what);
    }

    private static synchronized int settle() {
        int seen = count;
        count = 0;
        return seen;
    }
}
