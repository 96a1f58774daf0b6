package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.boss.II1l;
import cyou.rimuru.mrityu.mc1211.boss.BossCopies;
import cyou.rimuru.mrityu.mc1211.boss.VirtualBoss;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

// client-side lookup of the bosses in the client's level, for the hud, the damage numbers and the effects.
// The bosses are the client's copies (BossCopies) made in the level the client is in, on any server
public final class ClientBossLookup {

    private ClientBossLookup() {
    }

    /** the bosses in the client's level */
    public static Iterable<II1l> bossesInLevel(Minecraft minecraft) {
        List<II1l> found = new ArrayList<>();
        if (minecraft.level == null) return found;
        for (VirtualBoss copy : BossCopies.all()) {
            if (copy instanceof II1l boss && !boss.try_() && boss.do__8() == minecraft.level) {
                found.add(boss);
            }
        }
        return found;
    }

    /** the boss, else the level's entity, with this id; null when there is none */
    public static Object findBossOrEntity(Minecraft minecraft, int id) {
        II1l boss = findBoss(minecraft, id);
        if (boss != null) return boss;
        return minecraft.level == null ? null : minecraft.level.getEntity(id);
    }

    /** the boss with this network id, or null */
    public static II1l findBoss(Minecraft minecraft, int id) {
        for (II1l boss : bossesInLevel(minecraft)) {
            if (boss.true_() == id) return boss;
        }
        return null;
    }
}
