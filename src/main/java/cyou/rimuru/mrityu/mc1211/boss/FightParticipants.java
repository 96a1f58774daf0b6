package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// who takes part in a boss's fight: players of its level within 400 blocks. while a player takes part,
// vanilla damage is left to the fight's own health pool.
public final class FightParticipants {

    // squared reach of a fight
    static final double RANGE_SQR = 160000.0D;

    private FightParticipants() {
    }

    public static void register() {
    }

    public static boolean takesPart(II1l boss, Player player) {
        return !player.isSpectator() && distanceToSqr(boss, player) <= RANGE_SQR;
    }

    // squared distance from the boss; infinite across levels
    public static double distanceToSqr(II1l boss, Player player) {
        return player.level() == boss.do__8() ? boss.do__17(player) : Double.MAX_VALUE;
    }

    // vanilla damage to a player near a live boss is handled by the fight instead
    static boolean isHandledByFight(Entity entity, DamageSource source) {
        if (!(entity instanceof Player player) || !(entity.level() instanceof ServerLevel level)) {
            return false;
        }
        for (II1l boss : LiveBosses.listIn(level)) {
            if (boss.new__2() && takesPart(boss, player)) {
                return true;
            }
        }
        return false;
    }

    // a tracked player seen again in the air falls no further damage from before
    static void resetFall(ServerPlayer player) {
        player.resetFallDistance();
    }
}
