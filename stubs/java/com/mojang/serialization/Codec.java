// Stand-in for DataFixerUpper's Codec (not the real interface), over Gson JSON alone: read turns JSON
// into a value (throwing on bad input), write turns a value into JSON; parse and encodeStart wrap them.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Function;

public interface Codec<A> {
    A read(JsonElement json);

    JsonElement write(A value);

    static <A> Codec<A> of(Function<JsonElement, A> reader, Function<A, JsonElement> writer) {
        return new Codec<>() {
            @Override
            public A read(JsonElement json) {
                return reader.apply(json);
            }

            @Override
            public JsonElement write(A value) {
                return writer.apply(value);
            }
        };
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read((JsonElement) input));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.success((T) write(value));
    }

    /** This codec as the field of that name in an object. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public A read(JsonObject json) {
                if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
                return codec.read(json.get(name));
            }

            @Override
            public void write(A value, JsonObject json) {
                json.add(name, codec.write(value));
            }
        };
    }
}
