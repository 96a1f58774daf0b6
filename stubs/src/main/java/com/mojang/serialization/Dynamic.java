package com.mojang.serialization;


// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.Dynamic. Plain shape for compiling and running the mod outside the game.
public class Dynamic<T> {
    public Dynamic() {}
    public OptionalDynamic<T> get(String key) { return null; }
    public <U> Dynamic<U> convert(DynamicOps<U> ops) { return null; }
    public T getValue() { return null; }
}
