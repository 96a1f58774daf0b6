package cyou.rimuru.mrityu.mc1211.boss;

import javax.annotation.Nullable;

// the boss's states: a display name, a length in ticks and whether the state is passive (no action the
// players must answer). the index of a state is what the boss syncs; byIndex maps it back.
public enum BossStateKind {
    // dying
    if_("Dying", 240, true),
    // running an attack pattern
    goto_("Attack", 100, false),
    // the timed grid phase (II1l1)
    true_("Grid", 320, false),
    // the roster of the players present (PlayerRoster)
    enum_("Roster", 20, true),
    // summoned at the altar
    catch_("Summon", 200, true);

    public final String if__2;
    public final int if__3;
    private final boolean passive;

    BossStateKind(String name, int ticks, boolean passive) {
        this.if__2 = name;
        this.if__3 = ticks;
        this.passive = passive;
    }

    public boolean if_() {
        return passive;
    }

    @Nullable
    public static BossStateKind byIndex(int index) {
        BossStateKind[] all = values();
        return index >= 0 && index < all.length ? all[index] : null;
    }

    // timings of the grid phase: barrier drop ticks, and a key/value curve read by the client scene
    public static final class IIII {
        public static final int[] do__3 = {100, 160, 220};
        public static final int[] if__3 = {60, 120, 180, 240};
        public static final float[] do__4 = {0.0F, 1.0F, 2.0F, 3.0F};

        private IIII() {
        }

        // the curve at tick, linear between keys, clamped to the first and last values
        public static float do_(float tick) {
            if (tick <= if__3[0]) {
                return do__4[0];
            }
            for (int i = 1; i < if__3.length; i++) {
                if (tick <= if__3[i]) {
                    float t = (tick - if__3[i - 1]) / (float) (if__3[i] - if__3[i - 1]);
                    return do__4[i - 1] + (do__4[i] - do__4[i - 1]) * t;
                }
            }
            return do__4[do__4.length - 1];
        }
    }
}
