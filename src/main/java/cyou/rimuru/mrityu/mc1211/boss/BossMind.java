package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.AttackStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IIIlIl;
import cyou.rimuru.mrityu.mc1211.Il1lI.l11lI;
import cyou.rimuru.mrityu.mc1211.boss.attack.BossAttack;
import cyou.rimuru.mrityu.mc1211.boss.attack.PatternBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

// the boss's mind: picks a target (the last attacker, else whoever hurt it most, else the nearest player it
// sees), turns toward it and keeps its distance, runs an attack pattern of its phase every few seconds,
// opens the timed grid phase when a phase boundary is crossed, and holds the finishing blow for the player
// who broke the last shield.
public final class BossMind {

    // ticks between two attack patterns
    private static final int ATTACK_PAUSE = 60;
    // ticks in which hits are void after the boss comes out of a phase
    private static final int EMERGE_GUARD = 20;
    // ticks after a shield break in which further hits are not counted
    private static final int SHIELD_WINDOW = 20;
    private static final double KEEP_DISTANCE = 16.0D;
    private static final double MOVE_SPEED = 0.25D;
    private static final float TURN_SPEED = 6.0F;

    private final II1l boss;
    private final IIII hits = new IIII();
    // where the boss drifts back to while it has no target
    @Nullable
    private BlockPos home;
    @Nullable
    private TimedPhase phase;
    @Nullable
    private PatternBuilder.Context attack;
    private int nextAttackTick = ATTACK_PAUSE;
    private long guardUntil = -1L;
    private long shieldWindowEnd = -1L;
    private boolean engaged;
    private boolean finale;

    BossMind(II1l boss) {
        this.boss = boss;
    }

    // restores the AI from a saved record: its home spot, and whether the fight was on
    void do__49(@Nullable BlockPos anchor, boolean active) {
        home = anchor;
        engaged = active;
    }

    boolean if__9(long now) {
        return now < shieldWindowEnd;
    }

    // the last shield broke: the finishing blow is the attacker's
    void do__13(@Nullable ServerPlayer attacker) {
        shieldWindowEnd = boss.do__8().getGameTime() + SHIELD_WINDOW;
        finale = true;
        if (attacker != null) {
            boss.setPendingAttacker(attacker);
        }
    }

    boolean do__11(long now) {
        return now < guardUntil;
    }

    IIII do__2() {
        return hits;
    }

    // a hit landed: the fight is on
    void do__48(@Nullable Entity attacker) {
        engaged = true;
        boss.advanceStage();
    }

    // the enrage was cleared: the running pattern stops and the next one waits
    void do__12() {
        attack = null;
        nextAttackTick = boss.catch_ + ATTACK_PAUSE;
    }

    boolean if__6() {
        return finale;
    }

    void if__5() {
        finale = false;
    }

    boolean for__3() {
        return finale;
    }

    // no damage while a phase runs
    boolean int__3() {
        return phase != null;
    }

    // a phase boundary was crossed: the boss is stunned and the grid phase opens
    void if__3(ServerLevel level) {
        if (phase != null) {
            return;
        }
        boss.tryStun();
        attack = null;
        phase = new II1l1(boss, level.getGameTime());
        boss.setState(phase.kind());
        phase.sendSite(boss);
    }

    // died
    void new__5() {
        stop();
        boss.setState(BossStateKind.if_);
    }

    // removed
    void try__3() {
        stop();
    }

    private void stop() {
        if (phase != null) {
            phase.close();
        }
        phase = null;
        attack = null;
    }

    void do__3(ServerLevel level) {
        // while the altar's sequence brings the boss in, it stands where the sequence puts it
        Vec3 arrival = IIIlIl.do__13(boss);
        if (arrival != null) {
            boss.snapTo(arrival);
            return;
        }
        long now = level.getGameTime();
        if (phase != null) {
            if (!phase.step()) {
                phase = null;
                guardUntil = now + EMERGE_GUARD;
                boss.setState(null);
                nextAttackTick = boss.catch_ + ATTACK_PAUSE;
            } else if (phase.takeChanged()) {
                phase.sendTimeline();
            }
            return;
        }
        if (boss.isStunned() || boss.isIncapacitated()) {
            return;
        }
        LivingEntity target = pickTarget(level);
        if (target == null) {
            if (home != null) {
                walk(home.getX() + 0.5D - boss.do__10(), home.getZ() + 0.5D - boss.for_(), 0.0D);
            }
            return;
        }
        face(target);
        keepDistance(target);
        if (attack != null) {
            if (!attack.tick(boss.do__11(), boss.else_, target, l11lI.of(level, l11lI.KEY_ONE, boss))) {
                attack = null;
                boss.setState(null);
                nextAttackTick = boss.catch_ + ATTACK_PAUSE;
            }
            return;
        }
        if (engaged && boss.catch_ >= nextAttackTick) {
            startAttack(level, target);
        }
    }

    private void startAttack(ServerLevel level, LivingEntity target) {
        int bossPhase = boss.getPhase();
        List<PatternBuilder> patterns = BossAttack.forPhase(bossPhase);
        if (patterns.isEmpty()) {
            nextAttackTick = boss.catch_ + ATTACK_PAUSE;
            return;
        }
        PatternBuilder pattern = patterns.get(boss.do__9().nextInt(patterns.size()));
        attack = BossAttack.start(pattern, bossPhase, boss.isEnraged(), level, boss.do__11(), boss.else_);
        boss.setStateWithData(pattern.id);
        AttackStartPacket.send(level, boss, pattern.id, bossPhase, boss.isEnraged(), target, attack.getTick());
    }

    @Nullable
    private LivingEntity pickTarget(ServerLevel level) {
        LivingEntity target = boss.getTarget();
        if (target != null) {
            return target;
        }
        ServerPlayer best = null;
        double bestScore = -1.0D;
        double reach = boss.if__2() * boss.if__2();
        for (ServerPlayer player : level.players()) {
            if (!AttackHits.canTakeDamage(player) || !FightParticipants.takesPart(boss, player)) {
                continue;
            }
            float dealt = hits.dealt(player);
            boolean seen = boss.do__17(player) <= reach && boss.hasLineOfSight(player);
            if (dealt <= 0.0F && !(engaged || seen || hits.deflectedSince(player, level.getGameTime() - ATTACK_PAUSE))) {
                continue;
            }
            // whoever hurt the boss most comes first, then the nearest
            double score = dealt * 1.0E6D - boss.do__17(player);
            if (best == null || score > bestScore) {
                best = player;
                bestScore = score;
            }
        }
        if (best != null) {
            engaged = true;
        }
        return best;
    }

    private void face(Entity target) {
        double dx = target.getX() - boss.do__10();
        double dz = target.getZ() - boss.for_();
        float want = (float) Math.toDegrees(Math.atan2(-dx, dz));
        boss.char__2 = want;
        float delta = ((want - boss.else_) % 360.0F + 540.0F) % 360.0F - 180.0F;
        float turn = Mth.clamp(delta, -TURN_SPEED, TURN_SPEED);
        boss.if__3(boss.else_ + turn);
    }

    private void keepDistance(Entity target) {
        walk(target.getX() - boss.do__10(), target.getZ() - boss.for_(), KEEP_DISTANCE);
    }

    // steps along (dx, dz) until about keep blocks short of its end, backing off when closer, and follows the ground
    private void walk(double dx, double dz, double keep) {
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = 0.0D;
        if (distance > keep + 4.0D) {
            step = Math.min(MOVE_SPEED, distance - keep);
        } else if (keep > 0.0D && distance < keep - 4.0D) {
            step = -MOVE_SPEED;
        }
        double x = boss.do__10();
        double z = boss.for_();
        if (step != 0.0D && distance > 1.0E-4D) {
            x += dx / distance * step;
            z += dz / distance * step;
        }
        double y = boss.if_() + (boss.getTopY(x, z) - boss.if_()) * 0.2D;
        boss.placeAt(new Vec3(x, y, z));
    }

    // who hit the boss: damage dealt per attacker and the tick of each one's last deflected hit
    static final class IIII {
        private final Map<UUID, Float> dealt = new HashMap<>();
        private final Map<UUID, Long> deflected = new HashMap<>();

        void do__5(@Nullable Entity attacker, long now) {
            if (attacker != null) {
                deflected.put(attacker.getUUID(), now);
            }
        }

        void do__4(@Nullable Entity attacker, float amount) {
            if (attacker != null) {
                dealt.merge(attacker.getUUID(), amount, Float::sum);
            }
        }

        float dealt(Entity attacker) {
            return dealt.getOrDefault(attacker.getUUID(), 0.0F);
        }

        boolean deflectedSince(Entity attacker, long since) {
            return deflected.getOrDefault(attacker.getUUID(), Long.MIN_VALUE) >= since;
        }
    }
}
