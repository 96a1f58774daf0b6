package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

// finds what a boss attack can strike: living entities in a box, leaving out spectators and creative players.
public final class StrikeTargets {

    private StrikeTargets() {
    }

    public static void register() {
    }

    static Iterable<LivingEntity> find(ServerLevel level, AABB box) {
        return level.getEntitiesOfClass(LivingEntity.class, box, StrikeTargets::canStrike);
    }

    private static boolean canStrike(LivingEntity entity) {
        return entity.isAlive() && !(entity instanceof Player player && (player.isSpectator() || player.isCreative()));
    }
}
