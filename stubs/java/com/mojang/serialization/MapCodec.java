// Stand-in for DataFixerUpper's MapCodec (not the real class), over Gson JSON alone: reads and writes
// fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A read(JsonObject json);

    public abstract void write(A value, JsonObject json);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** This map codec as a codec of a whole JSON object. */
    public Codec<A> codec() {
        return Codec.of(json -> read(json.getAsJsonObject()), value -> {
            JsonObject json = new JsonObject();
            write(value, json);
            return (JsonElement) json;
        });
    }
}
