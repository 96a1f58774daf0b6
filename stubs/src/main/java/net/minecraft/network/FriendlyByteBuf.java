package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

// Stand-in for Minecraft 1.21.1: net.minecraft.network.FriendlyByteBuf. Reads and writes the netty buffer it wraps,
// big-endian, with VarInts and length-prefixed UTF-8 strings as the game writes them.
public class FriendlyByteBuf {
    private final ByteBuf source;

    /**
     * Wraps rather than extends ByteBuf, unlike Minecraft's FriendlyByteBuf, so it cannot be
     * passed where a ByteBuf is expected.
     */
    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    private void put(int value) {
        source.writeByte(value);
    }

    private int next() {
        return source.readUnsignedByte();
    }

    public int readableBytes() { return source.readableBytes(); }

    public boolean readBoolean() { return next() != 0; }
    public byte readByte() { return (byte) next(); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public int readInt() { return source.readInt(); }
    public long readLong() { return source.readLong(); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf readBytes(byte[] into) {
        source.readBytes(into);
        return this;
    }

    public byte[] readByteArray() {
        // The length is not checked before allocating, whereas Minecraft rejects a length above
        // the readable bytes with a DecoderException.
        byte[] bytes = new byte[readVarInt()];
        readBytes(bytes);
        return bytes;
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // Throws IllegalStateException where Minecraft throws netty's DecoderException for the
        // same oversized or negative lengths.
        if (length > maxLength * 3 || length < 0) {
            throw new IllegalStateException("string of " + length + " bytes is longer than allowed");
        }
        byte[] bytes = new byte[length];
        readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("string of " + value.length() + " chars is longer than " + maxLength);
        }
        return value;
    }

    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            int b = next();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) { put(value ? 1 : 0); return this; }
    public FriendlyByteBuf writeByte(int value) { put(value); return this; }
    public FriendlyByteBuf writeDouble(double value) { return writeLong(Double.doubleToRawLongBits(value)); }
    public FriendlyByteBuf writeFloat(float value) { return writeInt(Float.floatToRawIntBits(value)); }

    public FriendlyByteBuf writeInt(int value) { source.writeInt(value); return this; }
    public FriendlyByteBuf writeLong(long value) { source.writeLong(value); return this; }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        source.writeBytes(bytes);
        return this;
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public FriendlyByteBuf writeUUID(UUID value) {
        writeLong(value.getMostSignificantBits());
        return writeLong(value.getLeastSignificantBits());
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        // Throws IllegalStateException where Minecraft throws netty's EncoderException.
        if (value.length() > maxLength) {
            throw new IllegalStateException("string of " + value.length() + " chars is longer than " + maxLength);
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString(), 32767); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }
}
