package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.Codec. Plain shape for compiling and running the mod outside the game.
public interface Codec<A> {
    Codec<Boolean> BOOL = null;
    Codec<Integer> INT = null;
    Codec<Long> LONG = null;
    Codec<Float> FLOAT = null;
    Codec<ByteBuffer> BYTE_BUFFER = null;
    default MapCodec<A> fieldOf(String name) { return null; }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return null; }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return null; }
    default Codec<List<A>> listOf() { return null; }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return null; }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return null; }
}
