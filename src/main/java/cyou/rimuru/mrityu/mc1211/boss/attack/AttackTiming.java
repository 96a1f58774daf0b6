package cyou.rimuru.mrityu.mc1211.boss.attack;

// client timing of the attack kinds, in ticks, indexed by III1_2 ordinal: when a telegraph shows after its anchor
// is taken (TELEGRAPH_DELAY), how long a warning leads the strike (WARNING_LEAD), and when the strike effect starts
// after it (STRIKE_START), how long it plays (STRIKE_DURATION) and fades (FADE_DURATION)
public final class AttackTiming {

    public static final int[] TELEGRAPH_DELAY = {0, 0, 0};
    public static final int[] WARNING_LEAD = {10, 6, 12};
    public static final int[] STRIKE_START = {0, 0, 2};
    public static final int[] STRIKE_DURATION = {6, 4, 10};
    public static final int[] FADE_DURATION = {4, 4, 6};

    private AttackTiming() {}

    public enum III1_2 {
        do_, if_, for_;

        public static III1_2 do_(PatternBuilder.Kind kind) {
            return values()[kind.ordinal()];
        }
    }
}
