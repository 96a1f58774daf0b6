/*
 * Turns plain values and lists into DynamicOps values and back, and fieldOf and optionalFieldOf
 * lift a codec into a MapCodec on one named key so RecordCodecBuilder can join them.
 */
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.Codec. Small working stand-in: encodes and decodes through a DynamicOps (no data fixing, no partial results).
public interface Codec<A> {
    Codec<Boolean> BOOL = PrimitiveCodec.of(new PrimitiveCodec.Writer<Boolean>() { public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); } }, new PrimitiveCodec.Reader<Boolean>() { public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); } });
    Codec<Integer> INT = PrimitiveCodec.of(new PrimitiveCodec.Writer<Integer>() { public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); } }, new PrimitiveCodec.Reader<Integer>() { public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); } });
    Codec<Long> LONG = PrimitiveCodec.of(new PrimitiveCodec.Writer<Long>() { public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); } }, new PrimitiveCodec.Reader<Long>() { public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); } });
    Codec<Float> FLOAT = PrimitiveCodec.of(new PrimitiveCodec.Writer<Float>() { public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); } }, new PrimitiveCodec.Reader<Float>() { public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); } });
    Codec<ByteBuffer> BYTE_BUFFER = PrimitiveCodec.of(new PrimitiveCodec.Writer<ByteBuffer>() { public <T> T write(DynamicOps<T> ops, ByteBuffer value) { return ops.createByteList(value); } }, new PrimitiveCodec.Reader<ByteBuffer>() { public <T> DataResult<ByteBuffer> read(DynamicOps<T> ops, T input) { return ops.getByteBuffer(input); } });
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<A>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) { return ops.get(map, name).flatMap(value -> codec.parse(ops, value)); }
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) { return codec.encodeStart(ops, input).flatMap(value -> ops.mergeToMap(map, name, value)); }
        };
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<Optional<A>>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                DataResult<T> field = ops.get(map, name);
                return field.isError() ? DataResult.success(Optional.empty()) : field.flatMap(value -> codec.parse(ops, value)).map(Optional::of);
            }
            public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
                return input.isEmpty() ? DataResult.success(map) : codec.fieldOf(name).encode(input.get(), ops, map);
            }
        };
    }
    /**
     * Encoding always writes the value, even when it equals defaultValue, unlike DataFixerUpper,
     * which leaves the field out in that case; decoding a missing field gives defaultValue in
     * both.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), Optional::of); }
    default Codec<List<A>> listOf() {
        Codec<A> codec = this;
        return new Codec<List<A>>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> values = new java.util.ArrayList<>();
                for (A element : input) {
                    DataResult<T> value = codec.encodeStart(ops, element);
                    if (value.isError()) return DataResult.error(value::message);
                    values.add(value.getOrThrow());
                }
                return DataResult.success(ops.createList(values.stream()));
            }
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> elements = new java.util.ArrayList<>();
                    for (T value : (Iterable<T>) stream::iterator) {
                        DataResult<A> element = codec.parse(ops, value);
                        if (element.isError()) return DataResult.error(element::message);
                        elements.add(element.getOrThrow());
                    }
                    return DataResult.success(elements);
                });
            }
        };
    }
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
