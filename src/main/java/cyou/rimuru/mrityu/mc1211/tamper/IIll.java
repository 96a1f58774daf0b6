package cyou.rimuru.mrityu.mc1211.tamper;

import cyou.rimuru.mrityu.mc1211.boss.TamperWatch;

// the check of the checkers, run right after the start-up class check: the tamper classes themselves and the
// trespass hub must come from the same loader and code source as the class check; else the start stops.
public final class IIll {
    private IIll() {
    }

    public static void if_() {
        String failed = IIl1.check(IIl1.class, II1I.class, II1l.class, II1l.IIII.class, III1.class, IIII.class,
                IIIl.class, IIl1.class, IIll.class, TamperWatch.class);
        if (failed != null) {
            throw new IllegalStateException("tampered: " + failed);
        }
    }
}
