package com.mojang.serialization;


// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.DynamicOps. Plain shape for compiling and running the mod outside the game.
public interface DynamicOps<T> {
}
