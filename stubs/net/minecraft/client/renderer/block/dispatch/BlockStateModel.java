// Stands in for the host (Minecraft's client): the model of a block state, its parts and its particle sprite.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public record BlockStateModel(List<BlockStateModelPart> parts, Material particleMaterial) {
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        output.addAll(parts);
    }

    public record Material(TextureAtlasSprite sprite) {
    }
}
