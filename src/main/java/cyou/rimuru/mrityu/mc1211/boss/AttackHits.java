package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.l11lI;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// how boss attacks land: players go through the fight's health pool, other entities are hurt with the
// boss's damage type; both are thrown back from the point of impact.
final class AttackHits {

    private AttackHits() {
    }

    // hits the entity for power and knocks it away from origin with the given strength
    static void strike(ServerLevel level, LivingEntity entity, II1l boss, float power, Vec3 origin, double knock) {
        boolean hit = entity instanceof ServerPlayer player
                ? BossHealth.applyDamage(level, player, l11lI.KEY_ONE, boss, power, true)
                : entity.hurt(l11lI.of(level, l11lI.KEY_ONE, boss), power);
        if (hit && knock > 0.0D) {
            entity.knockback(knock, origin.x - entity.getX(), origin.z - entity.getZ());
            entity.hurtMarked = true;
        }
    }

    // an entity still inside a phase when it ends is struck with the boss's second damage type
    static void strikeCaught(ServerLevel level, LivingEntity entity, II1l boss) {
        if (entity instanceof ServerPlayer player) {
            BossHealth.applyDamage(level, player, l11lI.KEY_TWO, boss, 1.0F, false);
        } else {
            entity.hurt(l11lI.of(level, l11lI.KEY_TWO, boss), 1.0F);
        }
    }

    // the player can take boss damage
    static boolean canTakeDamage(ServerPlayer player) {
        return player.isAlive() && !player.isSpectator() && !player.isCreative();
    }
}
