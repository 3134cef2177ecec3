// Stands in for the host (Minecraft): blocks with their light, 0 to 15 in each layer.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndLightGetter extends BlockGetter {
    int getBrightness(LightLayer layer, BlockPos pos);
}
