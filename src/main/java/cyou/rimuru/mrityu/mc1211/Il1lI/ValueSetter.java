/*
 * Gives chained write access to one index across the parallel arrays of an AttackMarkers instance.
 * Each setter stores into one or two arrays at the fixed index and returns this. The constructor
 * is package-private, so only code in this package creates these.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

public final class ValueSetter {
    private final AttackMarkers manager;
    private final int index;

    ValueSetter(AttackMarkers manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public ValueSetter setCase(float v) { manager.case_[index] = v; return this; }
    public ValueSetter setChar(float v) { manager.char_[index] = v; return this; }
    public ValueSetter setElse(float v) { manager.else_[index] = v; return this; }
    public ValueSetter setLongAndNull(float v, float o) { manager.long_[index] = v; manager.null_[index] = o; return this; }
    public ValueSetter setGoto(float v) { manager.goto_[index] = v; return this; }
    /**
     * Setting true also stores vectorOf computed from do__2, if__2 and for_ at this index, so
     * those must be set first. Setting false leaves int__2 unchanged.
     */
    public ValueSetter setFlag(boolean b) {
        manager.do__7[index] = b;
        if (b) manager.int__2[index] = AttackMarkers.vectorOf(manager.do__2[index], manager.if__2[index], manager.for_[index]);
        return this;
    }
    public ValueSetter clearFlag() { manager.if__5[index] = false; return this; }
    public ValueSetter setEnum(float v) { manager.enum_[index] = v; return this; }
}
