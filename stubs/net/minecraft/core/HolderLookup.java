// Stands in for the host (Minecraft): the registry lookup that saving is given; nothing here reads it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
