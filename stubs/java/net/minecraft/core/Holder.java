// Stand-in for Minecraft 1.21.1's Holder (not the real class). Two holders of one value are the same entry.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(key::equals).orElse(false);
    }

    default boolean is(Holder<T> other) {
        return value() == other.value();
    }

    /** A registered entry: its key and its value. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    }
}
