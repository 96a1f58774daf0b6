/*
 * Each product keeps its field builders in a list. Its apply ignores instance and always hands
 * them to RecordCodecBuilder.combine, unlike DataFixerUpper, where apply combines through the
 * given Applicative. So any field that is not a RecordCodecBuilder fails with a ClassCastException
 * once the codec decodes or encodes.
 */
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function16;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function6;
import java.util.function.BiFunction;

// Stand-in for DataFixerUpper: com.mojang.datafixers.Products. Small working stand-in: encodes and decodes through a DynamicOps (no data fixing, no partial results).
public interface Products {
    public static final class P2<F, T1, T2> {
        private final java.util.List<App<F, ?>> fields;
        public P2(App<F, T1> t1, App<F, T2> t2) { fields = java.util.List.of(t1, t2); }
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) { return (App<F, R>) com.mojang.serialization.codecs.RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1])); }
    }
    public static final class P3<F, T1, T2, T3> {
        private final java.util.List<App<F, ?>> fields;
        public P3(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) { fields = java.util.List.of(t1, t2, t3); }
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function3<T1, T2, T3, R> function) { return (App<F, R>) com.mojang.serialization.codecs.RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2])); }
    }
    public static final class P6<F, T1, T2, T3, T4, T5, T6> {
        private final java.util.List<App<F, ?>> fields;
        public P6(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6) { fields = java.util.List.of(t1, t2, t3, t4, t5, t6); }
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) { return (App<F, R>) com.mojang.serialization.codecs.RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5])); }
    }
    public static final class P16<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16> {
        private final java.util.List<App<F, ?>> fields;
        public P16(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8, App<F, T9> t9, App<F, T10> t10, App<F, T11> t11, App<F, T12> t12, App<F, T13> t13, App<F, T14> t14, App<F, T15> t15, App<F, T16> t16) { fields = java.util.List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16); }
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function16<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, R> function) { return (App<F, R>) com.mojang.serialization.codecs.RecordCodecBuilder.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11], (T13) v[12], (T14) v[13], (T15) v[14], (T16) v[15])); }
    }
}
