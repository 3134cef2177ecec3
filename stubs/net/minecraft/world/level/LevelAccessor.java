// Stands in for the host (Minecraft): a world that can be read and changed.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
