package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.client.boss.MechanicTimelines;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

// a site effect that follows a boss's attack: it belongs to the boss nearest to the site and reads that boss's
// attack timeline (client.boss.MechanicTimelines) each tick. Subclasses hear of each local tick (do__34), of each tick of the
// rise timeline (if__6) and of the attack's own tick (do__35). The effect finishes once the timeline has been gone
// for a while.
public abstract class AttackSiteEffect extends SiteEffect {
    private static final int GONE_TICKS = 40;
    private static final double BOSS_RANGE = 64.0;

    // the site data of the message
    protected final int[] do__10;
    // the boss phase the site was sent for (the message's int after the layers)
    protected final int do__9;
    // the id the effect's light points are given under (the site's entity id)
    protected final int if__3;
    private int bossId = -1;
    private int gone;
    private int lastRise = Integer.MIN_VALUE;

    protected AttackSiteEffect(SiteStartPacket site) {
        super(site);
        this.do__10 = site.do__8();
        this.do__9 = site.flags();
        this.if__3 = site.if_();
    }

    @Override
    protected void do__3(Minecraft minecraft, ClientLevel level, int localTick) {
        MechanicTimelines.IIII state = do__32();
        if (state == null) {
            if (++gone > GONE_TICKS) {
                finish();
            }
            return;
        }
        gone = 0;
        do__34(minecraft, level, state, localTick);
        float rise = state.if_(0.0F);
        if (!Float.isNaN(rise) && rise >= 0.0F) {
            int now = (int) rise;
            for (int tick = Math.max(lastRise + 1, now - 6); tick <= now; tick++) {
                if__6(minecraft, level, state, tick);
            }
            lastRise = now;
        }
        do__35(minecraft, level, state, state.do_(0.0F));
    }

    // the attack timeline of the effect's boss, or null when there is none
    protected MechanicTimelines.IIII do__32() {
        cyou.rimuru.mrityu.mc1211.boss.II1l boss = boss();
        return boss == null ? null : MechanicTimelines.getTimeline(boss.true_());
    }

    // the effect's origin plus the offset
    protected Vec3 do__37(float partialTick, Vec3 offset) {
        return do__38(partialTick).add(offset);
    }

    // the effect's centre: the boss, else the site
    protected Vec3 do__38(float partialTick) {
        cyou.rimuru.mrityu.mc1211.boss.II1l boss = boss();
        return boss == null ? do__3 : boss.do__12(partialTick);
    }

    protected void do__34(Minecraft minecraft, ClientLevel level, MechanicTimelines.IIII state, int age) {
    }

    protected void if__6(Minecraft minecraft, ClientLevel level, MechanicTimelines.IIII state, int tick) {
    }

    protected void do__35(Minecraft minecraft, ClientLevel level, MechanicTimelines.IIII state, float tick) {
    }

    static float clamp01(float value) {
        return Mth.clamp(value, 0.0F, 1.0F);
    }

    private cyou.rimuru.mrityu.mc1211.boss.II1l boss() {
        Minecraft minecraft = Minecraft.getInstance();
        cyou.rimuru.mrityu.mc1211.boss.II1l found = null;
        double best = BOSS_RANGE * BOSS_RANGE;
        for (cyou.rimuru.mrityu.mc1211.boss.II1l boss : ClientBossLookup.bossesInLevel(minecraft)) {
            if (boss.true_() == bossId) {
                return boss;
            }
            double distance = boss.do__11().distanceToSqr(do__3);
            if (distance < best) {
                best = distance;
                found = boss;
            }
        }
        if (found != null) {
            bossId = found.true_();
        }
        return found;
    }
}
