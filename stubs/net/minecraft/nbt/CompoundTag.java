// Stands in for the host (Minecraft): saved values by key; it is also the host's ValueInput and ValueOutput.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CompoundTag implements ValueInput, ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    /** A missing or non-numeric value gives the default. */
    @Override
    public double getDoubleOr(String key, double defaultValue) {
        return values.get(key) instanceof Number number ? number.doubleValue() : defaultValue;
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        values.put(key, codec.encode(value));
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(values.get(key)).flatMap(codec::decode);
    }
}
