// Stands in for the host (Minecraft's client): a world that block tints may read.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockAndLightGetter;

public interface BlockAndTintGetter extends BlockAndLightGetter {
}
