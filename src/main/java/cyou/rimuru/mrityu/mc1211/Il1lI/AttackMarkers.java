package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.phys.Vec3;

// the markers an attack visual puts down, one slot per marker in parallel arrays (a ring of CAPACITY slots: the
// oldest slot is reused once all are taken): style, start tick, alpha, scale, a tick range, the position and,
// once pinned, the position it was pinned at. Each add hands out a ValueSetter for the slot's further values.
public final class AttackMarkers {
    static final int CAPACITY = 64;

    final String[] styles = new String[CAPACITY];
    final double[] do__2 = new double[CAPACITY];
    final double[] if__2 = new double[CAPACITY];
    final double[] for_ = new double[CAPACITY];
    final float[] case_ = new float[CAPACITY];
    final float[] char_ = new float[CAPACITY];
    final float[] else_ = new float[CAPACITY];
    final float[] enum_ = new float[CAPACITY];
    final float[] goto_ = new float[CAPACITY];
    final float[] long_ = new float[CAPACITY];
    final float[] null_ = new float[CAPACITY];
    final boolean[] do__7 = new boolean[CAPACITY];
    final boolean[] if__5 = new boolean[CAPACITY];
    final Vec3[] int__2 = new Vec3[CAPACITY];
    private int added;

    static Vec3 vectorOf(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    // a marker of the style at the position, shown from the given tick
    public ValueSetter do__15(float tick, String style, float alpha, float scale, Vec3 position) {
        return add(style, tick, alpha, scale, position);
    }

    // a marker of the style at no position (on the attack itself), shown from the given tick
    public ValueSetter do__13(int tick, String style, float alpha, float scale) {
        return add(style, tick, alpha, scale, null);
    }

    // the local player's own hit at the point: its tick and radius
    public ValueSetter do_(Vec3 point, int tick, float radius) {
        return add(null, tick, 1.0F, radius, point);
    }

    // a marker of the style at the position that spans the ticks from..to
    public ValueSetter do__17(String style, int from, int to, float alpha, Vec3 position) {
        return add(style, from, alpha, 1.0F, position).setLongAndNull(from, to);
    }

    private ValueSetter add(String style, float tick, float alpha, float scale, Vec3 position) {
        int slot = added++ % CAPACITY;
        styles[slot] = style;
        case_[slot] = tick;
        char_[slot] = alpha;
        else_[slot] = scale;
        enum_[slot] = 0.0F;
        goto_[slot] = 0.0F;
        long_[slot] = 0.0F;
        null_[slot] = 0.0F;
        do__7[slot] = false;
        if__5[slot] = position != null;
        int__2[slot] = null;
        do__2[slot] = position == null ? 0.0D : position.x;
        if__2[slot] = position == null ? 0.0D : position.y;
        for_[slot] = position == null ? 0.0D : position.z;
        return new ValueSetter(this, slot);
    }
}
