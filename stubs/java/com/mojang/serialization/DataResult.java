// Stand-in for DataFixerUpper's DataResult (not the real class): a value, or the message of what failed.
package com.mojang.serialization;

public record DataResult<R>(R value, String message) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return message == null;
    }

    public R getOrThrow() {
        if (!isSuccess()) throw new IllegalStateException(message);
        return value;
    }
}
