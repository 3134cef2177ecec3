// Stands in for the host (DataFixerUpper): a codec turns a value into plain data and back.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Double> DOUBLE = of(value -> value, data -> data instanceof Double d ? Optional.of(d) : Optional.empty());

    Object encode(A value);

    /** Empty when the data is not of this codec's form. */
    Optional<A> decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, Optional<A>> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public Optional<A> decode(Object data) {
                return decoder.apply(data);
            }
        };
    }
}
