package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.NumericTag. A value tag holding one number.
public abstract class NumericTag implements Tag {
    protected NumericTag() {}
    public abstract Number getAsNumber();
    public int getAsInt() { return getAsNumber().intValue(); }
    public long getAsLong() { return getAsNumber().longValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    @Override public boolean equals(Object other) { return other != null && other.getClass() == getClass() && ((NumericTag) other).getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
    /**
     * Prints the bare number, unlike Minecraft's SNBT text with suffixes such as 1b or 5L.
     */
    @Override public String toString() { return String.valueOf(getAsNumber()); }
}
