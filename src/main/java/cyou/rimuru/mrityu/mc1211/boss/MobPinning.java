/*
 * Pins a living entity at a position each tick, treating players and other entities differently.
 * For a player, apply cancels riding, gliding and sneaking, snaps the player back, zeroes their
 * velocity and refreshes strong debuffs. For another entity, apply either steers it toward the
 * position or, when StrictAlive reports it not alive, sets its position outright, turns off its AI
 * and faces it toward a target. release undoes only the AI change this pin made.
 */
package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.StrictAlive;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Holds a boss or a player in place at a given position, facing a target.
 */
public final class MobPinning {
    private MobPinning() {
    }

    /**
     * One Pin per held entity; apply is meant to be called once per tick with a rising tick count,
     * and release once at the end.
     */
    public static final class Pin {
        public LivingEntity entity;
        /**
         * origin records the entity's position at construction, while target keeps the
         * constructor's origin argument, which is the point the entity faces.
         */
        public final Vec3 origin;
        private final Vec3 target;
        /**
         * Records whether this pin turned AI off, so that release re-enables only what it
         * disabled.
         */
        private boolean aiDisabled;

        /** Smallest height assumed for a player. */
        private static final float MIN_HEIGHT = 1.8f;

        private final float height;

        public Pin(LivingEntity entity, Vec3 origin) {
            this.entity = entity;
            this.origin = entity.position();
            this.target = origin;
            this.height = entity instanceof ServerPlayer
                    ? Math.max(MIN_HEIGHT, entity.getBbHeight()) : entity.getBbHeight();
        }

        /**
         * The entity's height as captured at construction; at least 1.8 for a
         * player.
         */
        public float getHeight() {
            return height;
        }

        /** Replaces the pinned entity. */
        void setEntity(LivingEntity fresh) {
            this.entity = fresh;
        }

        public void apply(Vec3 position, int tick) {
            // Players are always pinned; other entities only while alive.
            if (!(entity instanceof ServerPlayer) && !entity.isAlive()) {
                return;
            }
            // The entity passed isAlive, yet StrictAlive can still report it not alive, which
            // switches the entity to hard placement below.
            boolean alive = StrictAlive.isAlive(entity);

            if (entity instanceof Mob living) {
                if (!alive) {
                    // AI is turned off only once. A mob that already had no AI is never flagged,
                    // so release leaves that mob as it was.
                    if (!aiDisabled && !living.isNoAi()) {
                        living.setNoAi(true);
                        aiDisabled = true;
                    }
                    // The target is cleared on every tick, since something else may set it again.
                    living.setTarget(null);
                }
            }

            if (entity instanceof ServerPlayer player) {
                if (player.isPassenger()) {
                    player.stopRiding();
                }
                if (player.isFallFlying()) {
                    player.stopFallFlying();
                }
                player.setShiftKeyDown(false);
                // 0.01 is 0.1 blocks squared: any drift beyond that triggers a teleport, and every
                // fifth tick teleports regardless.
                if (player.position().distanceToSqr(position) > 0.01 || tick % 5 == 0) {
                    player.teleportTo(position.x, position.y, position.z);
                }
                player.setDeltaMovement(Vec3.ZERO);
                // hurtMarked makes the server send the zeroed velocity to the client.
                player.hurtMarked = true;
                // A 30-tick duration refreshed every 10 ticks means the effects never lapse.
                // Amplifier 9 is level X, and the flags make each effect ambient with no particles
                // or icon.
                if (tick % 10 == 0) {
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 9, true, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 30, 9, true, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 30, 9, true, false, false));
                }
            } else {
                if (alive) {
                    // Hold it in place without fighting its AI.
                    Vec3 delta = position.subtract(entity.position());
                    // The entity closes 30% of the gap each tick; for example, 2 blocks away gives
                    // a step of 0.6.
                    entity.setDeltaMovement(delta.scale(0.3));
                    entity.hurtMarked = true;
                } else {
                    entity.setPos(position.x, position.y, position.z);
                    entity.setDeltaMovement(Vec3.ZERO);
                    entity.hurtMarked = true;

                    // Only an entity placed outright is turned toward the target.
                    face(target);
                }
            }
            entity.clearFire();
            entity.resetFallDistance();
        }

        public void face(Vec3 toward) {
            Vec3 d = toward.subtract(entity.position());
            // Yaw follows the game's convention: a target straight toward +z gives atan2(0, 1) =
            // 0°, and one toward +x gives atan2(-1, 0) = -90°; pitch is levelled to 0.
            float yaw = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
            entity.setYRot(yaw);
            entity.setYHeadRot(yaw);
            entity.setYBodyRot(yaw);
            entity.setXRot(0);
        }

        public void release() {
            // AI is restored only when this pin turned it off and the current entity is a Mob.
            if (aiDisabled && ((Object) entity) instanceof Mob living) {
                living.setNoAi(false);
            }
            aiDisabled = false;
            entity.resetFallDistance();
        }
    }
}
