package net.minecraft.nbt;

import java.util.Arrays;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.ByteArrayTag. A value tag holding a byte array.
public class ByteArrayTag implements Tag {
    private final byte[] data;
    public ByteArrayTag(byte[] data) { this.data = data; }
    public byte[] getAsByteArray() { return data; }
    @Override public boolean equals(Object other) { return other instanceof ByteArrayTag tag && Arrays.equals(tag.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
