package net.minecraft.nbt;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.IntTag. A value tag holding one int.
public class IntTag extends NumericTag {
    private final int data;
    IntTag(int data) { this.data = data; }
    public static IntTag valueOf(int data) { return new IntTag(data); }
    @Override public Number getAsNumber() { return data; }
}
