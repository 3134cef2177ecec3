// Stands in for the host (Minecraft): the entries of one kind, by id.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    /**
     * A repeated id silently replaces the entry; the game's registries throw.
     */
    public void register(Identifier id, T value) {
        entries.put(id, value);
    }

    public @Nullable T getValue(Identifier id) {
        return entries.get(id);
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }

    public @Nullable Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : entries.entrySet())
            if (entry.getValue() == value)
                return entry.getKey();
        return null;
    }
}
