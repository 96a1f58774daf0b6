package cyou.rimuru.mrityu.mc1211.tamper;

import cyou.rimuru.mrityu.mc1211.boss.TamperWatch;

// the check of the checkers, run right after the start-up class check: the tamper classes themselves and the
// trespass hub must come from the same loader and code source as the class check; else the start stops.
public final class CheckerCheck {
    private CheckerCheck() {
    }

    public static void check() {
        String failed = ClassCheck.check(ClassCheck.class, BossStateStore.class, SealedRecords.class, SealedRecords.IIII.class, III1.class, HookCount.class,
                PoolStoreHolder.class, ClassCheck.class, CheckerCheck.class, TamperWatch.class);
        if (failed != null) {
            throw new IllegalStateException("tampered: " + failed);
        }
    }
}
