// Stands in for the host (Minecraft's client): the world's light as packed light coordinates.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndLightGetter;
import net.minecraft.world.level.LightLayer;

public class LevelRenderer {
    /** Sky light times 16 in the high 16 bits, block light times 16 in the low 16. */
    public static int getLightCoords(BlockAndLightGetter level, BlockPos pos) {
        return level.getBrightness(LightLayer.SKY, pos) << 20 | level.getBrightness(LightLayer.BLOCK, pos) << 4;
    }
}
