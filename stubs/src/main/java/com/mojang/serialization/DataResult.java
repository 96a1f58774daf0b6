/*
 * Holds a value or an error text. error() calls its supplier at once, unlike DataFixerUpper, which
 * calls it only when the message is read.
 */
package com.mojang.serialization;

import java.util.Optional;

// Stand-in for DataFixerUpper (Mojang serialization): com.mojang.serialization.DataResult. A value or an error message.
public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(java.util.function.Supplier<String> message) { return new DataResult<>(null, message.get()); }
    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public boolean isError() { return error != null; }
    public <U> DataResult<U> map(java.util.function.Function<? super R, ? extends U> function) { return error == null ? success(function.apply(value)) : new DataResult<>(null, error); }
    public <U> DataResult<U> flatMap(java.util.function.Function<? super R, DataResult<U>> function) { return error == null ? function.apply(value) : new DataResult<>(null, error); }
    public String message() { return error; }
    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return value;
    }
}
