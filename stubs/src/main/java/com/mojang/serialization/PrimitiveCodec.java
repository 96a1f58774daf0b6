/*
 * Wraps one plain value's write and read. DataFixerUpper's PrimitiveCodec has no of; here it
 * forwards both to the given Writer and Reader.
 */
package com.mojang.serialization;

import java.util.function.BiFunction;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.PrimitiveCodec. A codec of one plain
// value, written and read through the given DynamicOps calls.
public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(write(ops, input)); }

    @Override
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops, input); }

    interface Writer<A> { <T> T write(DynamicOps<T> ops, A value); }

    interface Reader<A> { <T> DataResult<A> read(DynamicOps<T> ops, T input); }

    static <A> PrimitiveCodec<A> of(Writer<A> writer, Reader<A> reader) {
        return new PrimitiveCodec<A>() {
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) { return reader.read(ops, input); }
            public <T> T write(DynamicOps<T> ops, A value) { return writer.write(ops, value); }
        };
    }
}
