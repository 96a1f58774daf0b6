package com.mojang.datafixers.kinds;


// Stand-in for DataFixerUpper: com.mojang.datafixers.kinds.Applicative. Plain shape for compiling and running the mod outside the game.
public interface Applicative<F, Mu> {
}
