// Stands in for the host (Minecraft): where a block entity or helper writes its saved values.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import org.jspecify.annotations.Nullable;

public interface ValueOutput {
    void putDouble(String key, double value);

    <T> void store(String key, Codec<T> codec, T value);

    /** A null value writes nothing. */
    default <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null)
            store(key, codec, value);
    }
}
