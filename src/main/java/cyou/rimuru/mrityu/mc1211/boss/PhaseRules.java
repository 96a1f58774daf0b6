package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.IIIlIl;

import net.minecraft.util.Mth;

// phase and tier rules of the boss: the phase is the stored raw phase kept within 1..4, and a boss that
// the altar is still summoning takes no damage and guards no one yet.
final class PhaseRules {

    private PhaseRules() {
    }

    static int clampPhase(II1l boss, int rawPhase) {
        return Mth.clamp(rawPhase, 1, 4);
    }

    static boolean isSummoning(II1l boss) {
        return IIIlIl.do__12(boss);
    }

    static int clampTier(II1l boss, int tier) {
        return Mth.clamp(tier, 1, 6);
    }
}
