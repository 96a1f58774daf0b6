/*
 * Reads and writes a value inside a map passed as the raw T, unlike DataFixerUpper, which decodes
 * from a MapLike and encodes into a RecordBuilder.
 */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.MapCodec. Small working stand-in: encodes and decodes through a DynamicOps (no data fixing, no partial results).
public abstract class MapCodec<A> {
    public MapCodec() {}
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<S>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, T map) { return codec.decode(ops, map).map(to); }
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T map) { return codec.encode(from.apply(input), ops, map); }
        };
    }
    public Codec<A> codec() {
        MapCodec<A> codec = this;
        return new Codec<A>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return codec.encode(input, ops, ops.emptyMap()); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return codec.decode(ops, input); }
        };
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
