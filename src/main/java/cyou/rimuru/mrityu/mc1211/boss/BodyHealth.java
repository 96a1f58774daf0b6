package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.ServerLifecycleHub;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

// the health of the bosses' vanilla bodies (BossBody) is held: a boss's life lives in the boss, so no set on its body
// takes, until the boss is disbanded at the end of its death; then its body is an ordinary entity again
public final class BodyHealth {
    private static final Set<UUID> disbanded = new HashSet<>();

    private BodyHealth() {
    }

    public static void register() {
        ServerLifecycleHub.STOPPED.do_(server -> disbanded.clear());
    }

    // true: the set is dropped and the entity keeps its health
    public static boolean keepsHealth(LivingEntity entity, float health) {
        return entity instanceof BossBody body && body.bossId != null && !disbanded.contains(body.bossId);
    }

    static void markDisbanded(UUID ownerId) {
        disbanded.add(ownerId);
    }
}
