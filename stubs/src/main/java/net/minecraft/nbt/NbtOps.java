package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

// Stand-in for Minecraft 1.21.1: net.minecraft.nbt.NbtOps. Small working stand-in: writes and reads the value tags of this package.
public class NbtOps implements DynamicOps<Tag> {
    public NbtOps() {}
    /**
     * Works only with the byte, int, long, float, string, byte-array, list and compound tags of
     * this package, whereas Minecraft's NbtOps covers every tag type.
     */
    public static final NbtOps INSTANCE = new NbtOps();
    public Tag emptyMap() { return new CompoundTag(); }
    public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }
    public Tag createInt(int value) { return IntTag.valueOf(value); }
    public Tag createLong(long value) { return LongTag.valueOf(value); }
    public Tag createFloat(float value) { return FloatTag.valueOf(value); }
    public Tag createString(String value) { return StringTag.valueOf(value); }
    public Tag createByteList(java.nio.ByteBuffer bytes) { byte[] data = new byte[bytes.remaining()]; bytes.duplicate().get(data); return new ByteArrayTag(data); }
    public Tag createList(java.util.stream.Stream<Tag> values) { ListTag list = new ListTag(); values.forEach(list::add); return list; }
    public com.mojang.serialization.DataResult<Number> getNumberValue(Tag input) { return input instanceof NumericTag tag ? com.mojang.serialization.DataResult.success(tag.getAsNumber()) : com.mojang.serialization.DataResult.error(() -> "not a number: " + input); }
    public com.mojang.serialization.DataResult<String> getStringValue(Tag input) { return input instanceof StringTag tag ? com.mojang.serialization.DataResult.success(tag.getAsString()) : com.mojang.serialization.DataResult.error(() -> "not a string: " + input); }
    public com.mojang.serialization.DataResult<java.nio.ByteBuffer> getByteBuffer(Tag input) { return input instanceof ByteArrayTag tag ? com.mojang.serialization.DataResult.success(java.nio.ByteBuffer.wrap(tag.getAsByteArray())) : com.mojang.serialization.DataResult.error(() -> "not a byte array: " + input); }
    public com.mojang.serialization.DataResult<java.util.stream.Stream<Tag>> getStream(Tag input) { return input instanceof ListTag tag ? com.mojang.serialization.DataResult.success(tag.stream()) : com.mojang.serialization.DataResult.error(() -> "not a list: " + input); }
    public com.mojang.serialization.DataResult<Tag> get(Tag map, String key) { return map instanceof CompoundTag tag && tag.contains(key) ? com.mojang.serialization.DataResult.success(tag.get(key)) : com.mojang.serialization.DataResult.error(() -> "no " + key + " in " + map); }
    public com.mojang.serialization.DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        // Non-compound maps fail, while Minecraft also takes the end tag as an empty map.
        if (!(map instanceof CompoundTag tag)) return com.mojang.serialization.DataResult.error(() -> "not a map: " + map);
        CompoundTag merged = tag.copy();
        merged.put(key, value);
        return com.mojang.serialization.DataResult.success(merged);
    }
}
