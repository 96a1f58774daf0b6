package com.mojang.datafixers.kinds;


// Stand-in for DataFixerUpper: com.mojang.datafixers.kinds.App. Plain shape for compiling and running the mod outside the game.
public interface App<F, A> {
}
