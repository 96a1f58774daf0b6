package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.SyncPacket;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.Minecraft;

// the bosses tied to the local player: a boss's sync names its owner and the players it is tied to; the hp bar
// marks the bosses that name the local player
public final class TiedBosses {

    private static final IntOpenHashSet LINKED = new IntOpenHashSet();

    private TiedBosses() {
    }

    public static void onSync(SyncPacket msg) {
        Minecraft minecraft = Minecraft.getInstance();
        UUID self = minecraft.player == null ? null : minecraft.player.getUUID();
        if (self != null && (self.equals(msg.ownerId()) || Arrays.asList(msg.uuids()).contains(self))) {
            LINKED.add(msg.id());
        } else {
            LINKED.remove(msg.id());
        }
    }

    public static void reset() {
        LINKED.clear();
    }

    /** the boss with this id is tied to the local player */
    public static boolean isTied(int bossId) {
        return LINKED.contains(bossId);
    }
}
