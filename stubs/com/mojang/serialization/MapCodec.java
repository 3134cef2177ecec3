// Stands in for the host (DataFixerUpper): the codec a block type declares; nothing here reads it.
package com.mojang.serialization;

public interface MapCodec<A> {
}
