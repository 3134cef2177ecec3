// Stands in for the host (Minecraft's client): a baked quad, its four corners with their packed UVs, its face and
// its material.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3,
                        long packedUV0, long packedUV1, long packedUV2, long packedUV3,
                        Direction direction, MaterialInfo materialInfo) {
    public Vector3fc position(int vertex) {
        return switch (vertex) {
            case 0 -> position0;
            case 1 -> position1;
            case 2 -> position2;
            default -> position3;
        };
    }

    public long packedUV(int vertex) {
        return switch (vertex) {
            case 0 -> packedUV0;
            case 1 -> packedUV1;
            case 2 -> packedUV2;
            default -> packedUV3;
        };
    }

    /** A tint index of -1 means untinted. */
    public record MaterialInfo(TextureAtlasSprite sprite, RenderType layer, RenderType itemRenderType, int tintIndex,
                               boolean shade, int lightEmission, boolean ambientOcclusion) {
        public boolean isTinted() {
            return tintIndex != -1;
        }
    }
}
