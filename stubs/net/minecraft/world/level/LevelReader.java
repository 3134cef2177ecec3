// Stands in for the host (Minecraft): a world that can be read.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndLightGetter {
}
