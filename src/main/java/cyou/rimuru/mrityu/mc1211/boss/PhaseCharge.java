package cyou.rimuru.mrityu.mc1211.boss;

// charge timings of the boss phases as the hud and the client scene show them: whether a phase charges, how
// many ticks a full charge takes, and how much taller the scene grows in it.
public final class PhaseCharge {

    // ticks of a full charge, by phase 1..4
    private static final int[] CHARGE_TICKS = {100, 80, 60, 40};

    private PhaseCharge() {
    }

    public static boolean charges(int phase) {
        return phase >= 1 && phase <= CHARGE_TICKS.length;
    }

    public static int getChargeTicks(int phase) {
        return charges(phase) ? CHARGE_TICKS[phase - 1] : 0;
    }

    public static float getHeightScale(int phase) {
        return 1.0F + 0.25F * (Math.max(1, Math.min(4, phase)) - 1);
    }
}
