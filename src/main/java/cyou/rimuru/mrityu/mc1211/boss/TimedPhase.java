package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.SiteStartPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.MechanicPacket;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// base of a timed boss-fight phase: anchored where the boss stood when it opened, run one tick at a time
// for the length of its state, with its opening values in do__10 and its live state in if__6. phases
// still running are listed so damage rules can ask them and the server stop can drop them. the players near its
// anchor are sent its site when it opens, and its timeline when it changed and when it closes.
public abstract class TimedPhase {

    private static final List<TimedPhase> running = new ArrayList<>();

    protected final ServerLevel do__2;
    protected final Vec3 do__3;
    protected final List<Integer> do__10 = new ArrayList<>();
    // ticks the phase has run
    protected int if__5;

    private final BossStateKind kind;
    private final UUID bossId;
    // the boss's network id, which the client keys the timeline by
    private final int bossNetId;
    // set by if__7 (and at the start, so the first tick sends the timeline); the owner reads and clears it each tick
    private boolean changed = true;

    protected TimedPhase(BossStateKind kind, VirtualBoss boss, long seed) {
        this.kind = kind;
        this.bossId = boss.do__2();
        this.bossNetId = boss.true_();
        this.do__2 = (ServerLevel) boss.do__8();
        this.do__3 = boss.do__11();
        running.add(this);
    }

    // drops every running phase (server stop)
    public static void dropAll() {
        running.clear();
    }

    // an entity a running phase in its level spares takes no damage
    static boolean isSpared(Entity entity, DamageSource source) {
        for (TimedPhase phase : running) {
            if (phase.do__2 == entity.level() && phase.do__21(entity.getUUID()) <= 0.0F) {
                return true;
            }
        }
        return false;
    }

    // runs one tick; false once the phase is over (then it is closed)
    boolean step() {
        if (if__5 >= kind.if__3 || do_() == null) {
            do__20(do__14(do__3, 48.0D, 64.0D, 4096.0D));
            close();
            return false;
        }
        if__5(if__5);
        if__5++;
        return true;
    }

    // resumes the phase delta ticks on without running them
    void skip(int delta) {
        for__2(delta);
        if__5 += delta;
    }

    // closed: dropped from the running phases, and its last timeline is sent
    void close() {
        running.remove(this);
        sendTimeline();
    }

    // the phase opened: its site (layers 2.. are do__10; 0 and 1 are read by nothing) is sent, so clients start the
    // boss attack-site effect, under the boss's phase (flags)
    void sendSite(II1l boss) {
        int[] layers = new int[2 + do__10.size()];
        for (int i = 0; i < do__10.size(); i++) {
            layers[2 + i] = do__10.get(i);
        }
        send(new SiteStartPacket(SkillSet.indexOf(kind), bossNetId, do__3.x, do__3.y, do__3.z, do__3.x, do__3.y, do__3.z,
                boss.else_, do__2.getGameTime(), layers, boss.getPhase(), 1.0F, 1.0F));
    }

    // the phase's timeline: boss, kind, elapsed and end ticks, and its live state (if__6)
    void sendTimeline() {
        send(new MechanicPacket(bossNetId, kind.ordinal(), if__5, kind.if__3, -1, -1, 0, if__6()));
    }

    private void send(Object message) {
        for (Player player : do__15(do__2, do__3)) {
            RimuNet.send((ServerPlayer) player, message);
        }
    }

    BossStateKind kind() {
        return kind;
    }

    // the phase changed since the last call
    boolean takeChanged() {
        boolean was = changed;
        changed = false;
        return was;
    }

    @Nullable
    protected II1l do_() {
        II1l boss = LiveBosses.get(bossId);
        return boss == null || boss.try_() ? null : boss;
    }

    protected double do__12(double x, double z) {
        return do__2.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
    }

    // living entities within radius of center (horizontally) and height of it (vertically), and no
    // further than sqrt(rangeSqr) from the phase's anchor
    protected List<LivingEntity> do__14(Vec3 center, double radius, double height, double rangeSqr) {
        List<LivingEntity> out = new ArrayList<>();
        AABB box = new AABB(center.x - radius, center.y - height, center.z - radius,
                center.x + radius, center.y + height, center.z + radius);
        for (LivingEntity entity : StrikeTargets.find(do__2, box)) {
            double dx = entity.getX() - center.x;
            double dz = entity.getZ() - center.z;
            if (dx * dx + dz * dz <= radius * radius && entity.position().distanceToSqr(do__3) <= rangeSqr) {
                out.add(entity);
            }
        }
        return out;
    }

    // players of level within 64 blocks of center
    protected List<Player> do__15(ServerLevel level, Vec3 center) {
        List<Player> out = new ArrayList<>();
        for (Player player : level.players()) {
            if (!player.isSpectator() && player.position().distanceToSqr(center) <= 4096.0D) {
                out.add(player);
            }
        }
        return out;
    }

    // the phase marks that its state changed (its owner sends the timeline then)
    protected void if__7() {
        changed = true;
    }

    // how hard the phase strikes this entity (0 spares it)
    protected float if__9(UUID id) {
        return 1.0F;
    }

    protected abstract void if__5(int tick);

    protected void for__2(int delta) {
    }

    protected float do__21(UUID id) {
        return if__9(id);
    }

    // the entities still in the phase's area when it ends
    protected void do__20(List<LivingEntity> caught) {
    }

    protected int[] if__6() {
        return new int[0];
    }
}
