/*
 * Builds a record codec without DataFixerUpper's applicative machinery. create and mapCodec apply
 * the builder to a fresh Instance, group wraps the field builders in a Products value, and that
 * value's apply calls combine. DataFixerUpper has no combine; here it yields the builder whose
 * MapCodec the record codec uses.
 */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.codecs.RecordCodecBuilder. Small working stand-in: encodes and decodes through a DynamicOps (no data fixing, no partial results).
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    final MapCodec<F> codec;
    final Function<O, F> getter;
    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; this.getter = getter; }
    // one record's map codec from its field builders (getter + map codec each) and a constructor over the decoded values in order
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <O, R> RecordCodecBuilder<O, R> combine(java.util.List<? extends App<?, ?>> fields, Function<Object[], R> constructor) {
        MapCodec<R> codec = new MapCodec<R>() {
            public <T> com.mojang.serialization.DataResult<R> decode(com.mojang.serialization.DynamicOps<T> ops, T map) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    com.mojang.serialization.DataResult<?> value = ((RecordCodecBuilder) fields.get(i)).codec.decode(ops, map);
                    if (value.isError()) return com.mojang.serialization.DataResult.error(value::message);
                    values[i] = value.getOrThrow();
                }
                return com.mojang.serialization.DataResult.success(constructor.apply(values));
            }
            public <T> com.mojang.serialization.DataResult<T> encode(R input, com.mojang.serialization.DynamicOps<T> ops, T map) {
                com.mojang.serialization.DataResult<T> result = com.mojang.serialization.DataResult.success(map);
                for (App<?, ?> app : fields) {
                    RecordCodecBuilder field = (RecordCodecBuilder) app;
                    result = result.flatMap(prefix -> field.codec.encode(field.getter.apply(input), ops, prefix));
                }
                return result;
            }
        };
        // The getter is only an identity cast; mapCodec reads just the codec of the builder it
        // gets back.
        return new RecordCodecBuilder<>(codec, object -> (R) object);
    }
    public static <O> Codec<O> create(Function<RecordCodecBuilder.Instance<O>, ? extends App<RecordCodecBuilder.Mu<O>, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<RecordCodecBuilder.Instance<O>, ? extends App<RecordCodecBuilder.Mu<O>, O>> builder) { return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec; }
    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, RecordCodecBuilder.Instance.Mu<O>> {
        public Instance() {}
        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) { return new Products.P2<>(t1, t2); }
        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3) { return new Products.P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4, T5, T6> Products.P6<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4, T5, T6> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4, App<RecordCodecBuilder.Mu<O>, T5> t5, App<RecordCodecBuilder.Mu<O>, T6> t6) { return new Products.P6<>(t1, t2, t3, t4, t5, t6); }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16> Products.P16<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4, App<RecordCodecBuilder.Mu<O>, T5> t5, App<RecordCodecBuilder.Mu<O>, T6> t6, App<RecordCodecBuilder.Mu<O>, T7> t7, App<RecordCodecBuilder.Mu<O>, T8> t8, App<RecordCodecBuilder.Mu<O>, T9> t9, App<RecordCodecBuilder.Mu<O>, T10> t10, App<RecordCodecBuilder.Mu<O>, T11> t11, App<RecordCodecBuilder.Mu<O>, T12> t12, App<RecordCodecBuilder.Mu<O>, T13> t13, App<RecordCodecBuilder.Mu<O>, T14> t14, App<RecordCodecBuilder.Mu<O>, T15> t15, App<RecordCodecBuilder.Mu<O>, T16> t16) { return new Products.P16<>(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16); }
        public static final class Mu<O> {
            public Mu() {}
        }
    }
    public static final class Mu<O> {
        public Mu() {}
    }
}
