package cyou.rimuru.mrityu.mc1211.boss.rig;

// fixed local offsets of the boss model (x, y, z, blocks): where drops and experience leave the body.
public final class RigOffsets {
    public static final double[] DROP_OFFSET = {0.0D, 9.0D, 3.0D};
    public static final double[] if__2 = {0.0D, 4.0D, 5.0D};

    private RigOffsets() {
    }
}
