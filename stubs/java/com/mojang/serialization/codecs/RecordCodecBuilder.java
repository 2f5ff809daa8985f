// Stand-in for DataFixerUpper's RecordCodecBuilder (not the real class): one field of a record, with
// its getter; group(...).apply(instance, constructor) joins three of them into the record's MapCodec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        /**
         * This stub groups only three fields; the real Instance.group takes one to sixteen.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                    RecordCodecBuilder<O, F3> f3) {
        /**
         * The instance is ignored here; the real apply builds the codec through it.
         */
        public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new MapCodec<>() {
                @Override
                public O read(JsonObject json) {
                    return constructor.apply(f1.codec.read(json), f2.codec.read(json), f3.codec.read(json));
                }

                @Override
                public void write(O value, JsonObject json) {
                    f1.codec.write(f1.getter.apply(value), json);
                    f2.codec.write(f2.getter.apply(value), json);
                    f3.codec.write(f3.getter.apply(value), json);
                }
            };
        }
    }
}
