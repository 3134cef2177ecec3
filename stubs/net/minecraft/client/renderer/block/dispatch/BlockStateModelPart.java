// Stands in for the host (Minecraft's client): one part of a block state's model.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

import org.jspecify.annotations.Nullable;

@FunctionalInterface
public interface BlockStateModelPart {
    /** The quads culled with the given face; null gives those tied to no face. */
    List<BakedQuad> getQuads(@Nullable Direction side);
}
