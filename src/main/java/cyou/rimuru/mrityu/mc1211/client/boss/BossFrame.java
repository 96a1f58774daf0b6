package cyou.rimuru.mrityu.mc1211.client.boss;

// what one frame needs to draw a boss, filled by BossRender, BossPlacement and BossModelRenderer
public final class BossFrame {
    /** position relative to the camera */
    double x, y, z;
    /** interpolated yaw */
    float do__2;
    /** boss id */
    int do__3;
    /** attack variant */
    int do__4;
    /** 0..1 hurt flash */
    float if__3;
    /** death ticks, or NaN while alive */
    float for__4;
    /** packed light at the boss, and the light it is drawn with */
    int for__3, if__4;
    /** posed bone transforms of the model, 12 per bone */
    double[] bones;
}
