package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.MapCodec. Plain shape for compiling and running the mod outside the game.
public abstract class MapCodec<A> {
    public MapCodec() {}
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return null; }
    public Codec<A> codec() { return null; }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return null; }
}
