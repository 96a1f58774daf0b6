package com.mojang.serialization;

import java.util.Optional;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.OptionalDynamic. Plain shape for compiling and running the mod outside the game.
public class OptionalDynamic<T> {
    public OptionalDynamic() {}
    public Optional<Dynamic<T>> result() { return null; }
}
