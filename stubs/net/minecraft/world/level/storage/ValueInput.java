// Stands in for the host (Minecraft): where a block entity or helper reads its saved values back.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface ValueInput {
    /** Empty when the key is missing or its data does not decode. */
    <T> Optional<T> read(String key, Codec<T> codec);

    double getDoubleOr(String key, double defaultValue);
}
