// Stands in for the host (Minecraft): an explosion; nothing here reads it.
package net.minecraft.world.level;

public interface Explosion {
}
