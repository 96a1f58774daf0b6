package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.ByteTag. A value tag holding one byte.
public class ByteTag extends NumericTag {
    private final byte data;
    ByteTag(byte data) { this.data = data; }
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean data) { return new ByteTag((byte) (data ? 1 : 0)); }
    @Override public Number getAsNumber() { return data; }
}
