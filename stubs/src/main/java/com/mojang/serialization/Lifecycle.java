package com.mojang.serialization;


// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.Lifecycle. Plain shape for compiling and running the mod outside the game.
public class Lifecycle {
    public Lifecycle() {}
}
