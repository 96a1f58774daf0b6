package com.mojang.datafixers.util;


// Stand-in for DataFixerUpper: com.mojang.datafixers.util.Function3. Plain shape for compiling and running the mod outside the game.
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
