package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.FloatTag. A value tag holding one float.
public class FloatTag extends NumericTag {
    private final float data;
    FloatTag(float data) { this.data = data; }
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    @Override public Number getAsNumber() { return data; }
}
