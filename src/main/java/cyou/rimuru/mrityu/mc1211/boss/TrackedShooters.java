package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

// whose projectiles are followed for boss hits: living, non-spectator players who take part in the fight of
// a live boss of their level.
public final class TrackedShooters {

    private TrackedShooters() {
    }

    public static void register() {
    }

    static boolean isTracked(Player player) {
        if (!player.isAlive() || player.isSpectator() || !(player.level() instanceof ServerLevel level)) {
            return false;
        }
        for (II1l boss : LiveBosses.listIn(level)) {
            if (boss.new__2() && FightParticipants.takesPart(boss, player)) {
                return true;
            }
        }
        return false;
    }
}
