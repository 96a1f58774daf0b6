package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function16;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function6;
import java.util.function.BiFunction;

// Stand-in for DataFixerUpper: com.mojang.datafixers.Products. Plain shape for compiling and running the mod outside the game.
public interface Products {
    public static final class P2<F, T1, T2> {
        public P2() {}
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) { return null; }
    }
    public static final class P3<F, T1, T2, T3> {
        public P3() {}
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function3<T1, T2, T3, R> function) { return null; }
    }
    public static final class P6<F, T1, T2, T3, T4, T5, T6> {
        public P6() {}
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) { return null; }
    }
    public static final class P16<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16> {
        public P16() {}
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function16<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, R> function) { return null; }
    }
}
