package cyou.rimuru.mrityu.mc1211.boss.attack;

// client timing of the attack kinds, in ticks, indexed by III1_2 ordinal: when a telegraph shows after its anchor
// is taken (if_), how long a warning leads the strike (for_), and when the strike effect starts after it (int_),
// how long it plays (new_) and fades (try_)
public final class AttackTiming {

    public static final int[] if_ = {0, 0, 0};
    public static final int[] for_ = {10, 6, 12};
    public static final int[] int_ = {0, 0, 2};
    public static final int[] new_ = {6, 4, 10};
    public static final int[] try_ = {4, 4, 6};

    private AttackTiming() {}

    public enum III1_2 {
        do_, if_, for_;

        public static III1_2 do_(PatternBuilder.Kind kind) {
            return values()[kind.ordinal()];
        }
    }
}
