package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.LongTag. A value tag holding one long.
public class LongTag extends NumericTag {
    private final long data;
    LongTag(long data) { this.data = data; }
    public static LongTag valueOf(long data) { return new LongTag(data); }
    @Override public Number getAsNumber() { return data; }
}
