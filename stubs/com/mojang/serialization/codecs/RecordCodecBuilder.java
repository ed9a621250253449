// Stand-in for Mojang's RecordCodecBuilder: builds a record's MapCodec from its field codecs.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public MapCodec<O> apply(Instance<O> instance, Function<F1, O> function) {
            // Decoding only, from one field; Mojang's builder also encodes and takes up to sixteen
            // fields.
            return json -> function.apply(f1.field.decode(json));
        }
    }
}
