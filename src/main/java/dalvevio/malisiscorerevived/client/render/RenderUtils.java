package dalvevio.malisiscorerevived.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndLightGetter;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

// Common block/texture rendering routines simplifying rendering and allowing better code reuse.
public class RenderUtils {
    // All directions plus null, to retrieve every quad of a model part.
    private static final Direction[] DIRECTIONS_AND_NULL = {
            Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};

    public static BlockStateModel getModel(BlockState state) {
        return Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state);
    }

    // Shorthand for retrieving a state's quads (not for performance-sensitive code).
    public static List<BakedQuad> getQuads(BlockState state) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // A fixed seed makes models with random variants pick the same parts on every call.
        getModel(state).collectParts(RandomSource.create(42), parts);

        List<BakedQuad> quads = new ArrayList<>();
        for (BlockStateModelPart part : parts) {
            // The null direction yields the part's quads that are not tied to a face.
            for (Direction d : DIRECTIONS_AND_NULL) {
                quads.addAll(part.getQuads(d));
            }
        }
        return quads;
    }

    // Safely returns the packed light at the given pos (or full brightness if no level is given).
    public static int getLight(@Nullable BlockAndLightGetter level, BlockPos pos) {
        // 15728880 is 0x00F000F0, with 240 packed into both the low and the high 16 bits.
        return level != null ? LevelRenderer.getLightCoords(level, pos) : 15728880;
    }

    // Returns the entity-like render type for blocks (cutout or translucent).
    public static RenderType blockAtlasType(boolean translucent) {
        return translucent
                ? RenderTypes.entityTranslucent(TextureAtlas.LOCATION_BLOCKS)
                : RenderTypes.entityCutout(TextureAtlas.LOCATION_BLOCKS);
    }

    // Immediately renders the given stationary block state, its tint based on the state and optional level and pos.
    public static void renderBlockState(PoseStack poseStack, MultiBufferSource buffer, BlockState state,
                                        @Nullable BlockGetter level, @Nullable BlockPos pos,
                                        int light, int overlay) {
        renderBlockState(poseStack, buffer, state, level, pos, light, overlay, 1f);
    }

    // Immediately renders the given stationary block state, its tint based on the state and optional level and pos.
    public static void renderBlockState(PoseStack poseStack, MultiBufferSource buffer, BlockState state,
                                        @Nullable BlockGetter level, @Nullable BlockPos pos,
                                        int light, int overlay, float alpha) {
        renderModel(poseStack, buffer, state, getQuads(state), level, pos, light, overlay, alpha, null);
    }

    /**
     * Writes into the buffer right away, while submitQuads hands the same work to the collector
     * for later.
     */
    public static void renderModel(PoseStack poseStack, MultiBufferSource buffer, @Nullable BlockState state,
                                   List<BakedQuad> quads,
                                   @Nullable BlockGetter level, @Nullable BlockPos pos,
                                   int light, int overlay, float alpha, @Nullable QuadHandler handler) {
        // Zero or negative alpha draws nothing, and alpha below 1 selects the translucent type.
        if (quads.isEmpty() || alpha <= 0) {
            return;
        }
        renderQuads(poseStack.last(), buffer.getBuffer(blockAtlasType(alpha < 1)), quads,
                state, level, pos, light, overlay, alpha, handler);
    }

    // Submits the given stationary block state, its tint based on the state and optional level and pos.
    public static void submitBlockState(PoseStack poseStack, SubmitNodeCollector collector, BlockState state,
                                        @Nullable BlockGetter level, @Nullable BlockPos pos,
                                        int light, int overlay) {
        submitBlockState(poseStack, collector, state, level, pos, light, overlay, 1f);
    }

    // Submits the given stationary block state, its tint based on the state and optional level and pos.
    public static void submitBlockState(PoseStack poseStack, SubmitNodeCollector collector, BlockState state,
                                        @Nullable BlockGetter level, @Nullable BlockPos pos,
                                        int light, int overlay, float alpha) {
        submitQuads(poseStack, collector, getQuads(state), state, level, pos, light, overlay, alpha, null);
    }

    // Supplies the pose for each quad, or null to skip it.
    @FunctionalInterface
    public interface QuadHandler {
        PoseStack.@Nullable Pose getPose(BakedQuad quad);
    }

    // Submits the given quads, their tint based on the state and optional level and pos.
    public static void submitQuads(PoseStack poseStack, SubmitNodeCollector collector, List<BakedQuad> quads,
                                   @Nullable BlockState state,
                                   @Nullable BlockGetter level, @Nullable BlockPos pos,
                                   int light, int overlay, float alpha, @Nullable QuadHandler handler) {
        if (quads.isEmpty() || alpha <= 0) {
            return;
        }
        // The callback may run after this returns, and it reads quads and the handler's poses only
        // then. The list must not change in between.
        collector.submitCustomGeometry(poseStack, blockAtlasType(alpha < 1),
                (pose, consumer) -> renderQuads(pose, consumer, quads, state, level, pos, light, overlay, alpha, handler));
    }

    public static void renderQuads(PoseStack.Pose defaultPose, VertexConsumer consumer, List<BakedQuad> quads,
                                   @Nullable BlockState state,
                                   @Nullable BlockGetter level, @Nullable BlockPos pos,
                                   int light, int overlay, float alpha, @Nullable QuadHandler handler) {
        // One instance serves every quad, and only its color is reset per quad.
        QuadInstance instance = new QuadInstance();
        instance.setLightCoords(light);
        instance.setOverlayCoords(overlay);

        for (BakedQuad quad : quads) {
            // A handler sets a pose per quad and can skip a quad by returning null. Without a
            // handler every quad uses the default pose.
            PoseStack.Pose pose = handler != null ? handler.getPose(quad) : defaultPose;
            if (pose == null) { // handler skipped this quad.
                continue;
            }

            // Untinted quads, or a null state, use opaque white.
            int color = quad.materialInfo().isTinted() && state != null
                    ? getTint(state, level, pos, quad.materialInfo().tintIndex()) : 0xFFFFFFFF;
            // The alpha byte replaces the color's alpha: alpha 0.5 gives Math.round(127.5f) = 128.
            instance.setColor(ARGB.color(Math.round(alpha * 255), color));

            consumer.putBakedQuad(pose, quad, instance);
        }
    }

    // Renders the given quad, its tint based on the state and optional level and pos.
    public static void putQuad(PoseStack.Pose pose, VertexConsumer consumer, BakedQuad quad,
                               @Nullable BlockState state, @Nullable BlockGetter level, @Nullable BlockPos pos,
                               int light, int overlay, float alpha) {
        int color = quad.materialInfo().isTinted() && state != null
                ? getTint(state, level, pos, quad.materialInfo().tintIndex()) : 0xFFFFFFFF;
        putQuad(pose, consumer, quad, ARGB.color(Math.round(alpha * 255), color), light, overlay);
    }

    /**
     * Builds a fresh instance per call, so the color must already carry its alpha.
     */
    public static void putQuad(PoseStack.Pose pose, VertexConsumer consumer, BakedQuad quad,
                               int color, int light, int overlay) {
        QuadInstance instance = new QuadInstance();
        instance.setColor(color);
        instance.setLightCoords(light);
        instance.setOverlayCoords(overlay);
        consumer.putBakedQuad(pose, quad, instance);
    }

    // Computes the tint of index 0 of the state, at the given pos if given.
    public static int getTint(BlockState state, @Nullable BlockGetter level, @Nullable BlockPos pos) {
        return getTint(state, level, pos, 0);
    }

    // Computes the tint of the specified index of state at the given pos if given.
    public static int getTint(BlockState state, @Nullable BlockGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockTintSource source = Minecraft.getInstance().getBlockColors().getTintSource(state, tintIndex);
        // States without a tint source for this index get opaque white.
        if (source == null) {
            return 0xFFFFFFFF;
        }
        // The world-aware color needs both a tint-capable level and a pos. Otherwise only the
        // state decides.
        int color = level instanceof BlockAndTintGetter tintLevel && pos != null
                ? source.colorInWorld(state, tintLevel, pos) : source.color(state);
        // Forces full opacity because the tint source's alpha byte is not used, so 0x00123456
        // becomes 0xFF123456.
        return 0xFF000000 | color;
    }

    // Returns the sprite of the first quad facing the given side, or the particle sprite otherwise.
    public static TextureAtlasSprite getSprite(BlockState state, @Nullable Direction direction) {
        if (direction != null) {
            // Quads are rebuilt on each call and scanned in part order, then DOWN to EAST, then
            // the face-independent ones.
            for (BakedQuad quad : getQuads(state)) {
                if (quad.direction() == direction) {
                    return quad.materialInfo().sprite();
                }
            }
        }
        return getParticleSprite(state);
    }

    // Returns the particle sprite of the state's model.
    public static TextureAtlasSprite getParticleSprite(BlockState state) {
        return getModel(state).particleMaterial().sprite();
    }

    // Retrieves the block atlas sprite identified by the given ID.
    public static TextureAtlasSprite getBlockSprite(Identifier id) {
        return Minecraft.getInstance().getAtlasManager().get(new SpriteId(TextureAtlas.LOCATION_BLOCKS, id));
    }

    // Returns a new quad with the same geometry and tint but with the given sprite.
    public static BakedQuad retexture(BakedQuad quad, TextureAtlasSprite newSprite) {
        TextureAtlasSprite oldSprite = quad.materialInfo().sprite();
        // The same sprite returns the given instance rather than a copy.
        if (oldSprite == newSprite) {
            return quad;
        }

        long[] uvs = new long[4];
        for (int i = 0; i < 4; i++) {
            long uv = quad.packedUV(i);
            // Maps the UV from the old sprite's area onto the new sprite's area.
            float u = (UVPair.unpackU(uv) - oldSprite.getU0()) / (oldSprite.getU1() - oldSprite.getU0());
            float v = (UVPair.unpackV(uv) - oldSprite.getV0()) / (oldSprite.getV1() - oldSprite.getV0());
            uvs[i] = UVPair.pack(
                    newSprite.getU0() + (newSprite.getU1() - newSprite.getU0()) * u,
                    newSprite.getV0() + (newSprite.getV1() - newSprite.getV0()) * v
            );
        }

        BakedQuad.MaterialInfo oldInfo = quad.materialInfo();
        BakedQuad.MaterialInfo newInfo = new BakedQuad.MaterialInfo(newSprite, oldInfo.layer(), oldInfo.itemRenderType(),
                oldInfo.tintIndex(), oldInfo.shade(), oldInfo.lightEmission(), oldInfo.ambientOcclusion());
        // Positions, direction and all other material values carry over unchanged.
        return new BakedQuad(quad.position(0), quad.position(1), quad.position(2), quad.position(3),
                uvs[0], uvs[1], uvs[2], uvs[3], quad.direction(), newInfo);
    }

    // Returns the center coordinates of a quad.
    public static float[] getCenter(BakedQuad quad) {
        float x = 0;
        float y = 0;
        float z = 0;
        for (int i = 0; i < 4; i++) {
            Vector3fc pos = quad.position(i);
            x += pos.x();
            y += pos.y();
            z += pos.z();
        }
        // This is the plain average of the four corners, so corners at x 0 and 1 give 0.5.
        return new float[] {x / 4, y / 4, z / 4};
    }

    // Returns the range ([min,max]) of an axis of a quad (axis: 0=x, 1=y, 2=z).
    public static float[] getRange(BakedQuad quad, Direction.Axis axis) {
        // Extreme starting values make the first corner set both bounds.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            // Axis ordinals X=0, Y=1, Z=2 line up with the vector's component indices.
            float coord = quad.position(i).get(axis.ordinal());
            min = Math.min(min, coord);
            max = Math.max(max, coord);
        }
        return new float[] {min, max};
    }

    public interface BoxTexture {
        TextureAtlasSprite getSprite(Direction face);
        float[] getUVs(Direction face, AABB aabb);
        /**
         * Every face is drawn unless an implementation overrides this.
         */
        default boolean shouldRender(Direction face) { return true; }

        static BoxTexture of(Function<Direction, TextureAtlasSprite> sprites) {
            return new BoxTexture() {
                @Override
                public TextureAtlasSprite getSprite(Direction face) {
                    return sprites.apply(face);
                }

                // Default UV mode: 1 block = 1 texture.
                @Override
                public float[] getUVs(Direction face, AABB aabb) {
                    return blockUVs(face, aabb);
                }
            };
        }

        static BoxTexture of(TextureAtlasSprite sprite) {
            return of(face -> sprite);
        }

        // For textures that should be stretched/zoomed into the box.
        static BoxTexture stretched(TextureAtlasSprite sprite, AABB area) {
            return new BoxTexture() {
                @Override
                public TextureAtlasSprite getSprite(Direction face) {
                    return sprite;
                }

                @Override
                public float[] getUVs(Direction face, AABB aabb) {
                    // Every box is mapped against the area fixed here, so adjacent boxes continue
                    // one texture across them.
                    return areaUVs(face, aabb, area);
                }
            };
        }
    }

    // 1 block = 1 texture, UVs based on the relative position of the given box's corner and block
    public static float[] blockUVs(Direction face, AABB box) {
        // The small epsilon keeps a min a hair below a whole number, such as 2.999999, in the next
        // block (origin 3) instead of the one below.
        double ox = Math.floor(box.minX + 1e-5);
        double oy = Math.floor(box.minY + 1e-5);
        double oz = Math.floor(box.minZ + 1e-5);
        float minX = (float) (box.minX - ox);
        float minY = (float) (box.minY - oy);
        float minZ = (float) (box.minZ - oz);
        // Maxima are clamped to the block's far edge, so a box from 2.5 to 4.0 on x maps to 0.5..1
        // rather than repeating.
        float maxX = (float) Math.min(1, box.maxX - ox);
        float maxY = (float) Math.min(1, box.maxY - oy);
        float maxZ = (float) Math.min(1, box.maxZ - oz);
        return switch (face) {
            // Arrays are {u0, v0, u1, v1}. Side faces use 1 - y because V grows downward, and
            // NORTH and EAST flip u so it grows to the right when seen from outside.
            case DOWN -> new float[] {minX, 1 - maxZ, maxX, 1 - minZ};
            case UP -> new float[] {minX, minZ, maxX, maxZ};
            case NORTH -> new float[] {1 - maxX, 1 - maxY, 1 - minX, 1 - minY};
            case SOUTH -> new float[] {minX, 1 - maxY, maxX, 1 - minY};
            case WEST -> new float[] {minZ, 1 - maxY, maxZ, 1 - minY};
            case EAST -> new float[] {1 - maxZ, 1 - maxY, 1 - minZ, 1 - minY};
        };
    }

    // UVs based on the relative position of the given box corner and the given total area covered by texture
    public static float[] areaUVs(Direction face, AABB box, AABB area) {
        float minX = rel(box.minX, area.minX, area.maxX);
        float maxX = rel(box.maxX, area.minX, area.maxX);
        float minY = rel(box.minY, area.minY, area.maxY);
        float maxY = rel(box.maxY, area.minY, area.maxY);
        float minZ = rel(box.minZ, area.minZ, area.maxZ);
        float maxZ = rel(box.maxZ, area.minZ, area.maxZ);
        return switch (face) {
            case DOWN -> new float[] {minX, 1 - maxZ, maxX, 1 - minZ};
            case UP -> new float[] {minX, minZ, maxX, maxZ};
            case NORTH -> new float[] {1 - maxX, 1 - maxY, 1 - minX, 1 - minY};
            case SOUTH -> new float[] {minX, 1 - maxY, maxX, 1 - minY};
            case WEST -> new float[] {minZ, 1 - maxY, maxZ, 1 - minY};
            case EAST -> new float[] {1 - maxZ, 1 - maxY, 1 - minZ, 1 - minY};
        };
    }

    private static float rel(double v, double min, double max) {
        // An empty or inverted area extent yields 0, and other results clamp to 0..1: v 1 in an
        // area of 0..4 gives 0.25.
        return max - min <= 0 ? 0 : (float) Math.max(0, Math.min(1, (v - min) / (max - min)));
    }

    public static void submitBox(PoseStack poseStack, SubmitNodeCollector collector, RenderType type,
                                 AABB box, BoxTexture texture, int color, int light, int overlay) {
        // Box and texture are read when the callback runs, which may be after this returns.
        collector.submitCustomGeometry(poseStack, type,
                (pose, consumer) -> renderBox(pose, consumer, box, texture, color, light, overlay));
    }

    // Renders a textured box onto the given consumer.
    public static void renderBox(PoseStack.Pose pose, VertexConsumer consumer, AABB box, BoxTexture texture,
                                 int color, int light, int overlay) {
        for (Direction face : Direction.values()) {
            if (!texture.shouldRender(face)) {
                continue;
            }
            // UVs are computed per face from the whole box.
            renderFace(pose, consumer, box, face, texture.getSprite(face), texture.getUVs(face, box),
                    color, light, overlay);
        }
    }

    public static void renderFace(PoseStack.Pose pose, VertexConsumer consumer, AABB box, Direction face,
                                  TextureAtlasSprite sprite, float[] uvs, int color, int light, int overlay) {
        float x0 = (float) box.minX;
        float y0 = (float) box.minY;
        float z0 = (float) box.minZ;
        float x1 = (float) box.maxX;
        float y1 = (float) box.maxY;
        float z1 = (float) box.maxZ;

        // Four corners of the face.
        float[][] v = switch (face) {
            // Corners wind counter-clockwise when seen from outside, so their order agrees with
            // the face's outward normal.
            case DOWN -> new float[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
            case UP -> new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
            case NORTH -> new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
            case SOUTH -> new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
            case WEST -> new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
            case EAST -> new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
        };

        // Four UV corners
        float[][] uv = {{uvs[0], uvs[1]}, {uvs[0], uvs[3]}, {uvs[2], uvs[3]}, {uvs[2], uvs[1]}};

        // The normal is the face's unit step, so NORTH gives (0, 0, -1).
        float nx = face.getStepX();
        float ny = face.getStepY();
        float nz = face.getStepZ();

        for (int i = 0; i < 4; i++) {
            // The pose transforms both the position and the normal.
            consumer.addVertex(pose, v[i][0], v[i][1], v[i][2])
                    .setColor(color)
                    .setUv(sprite.getU0() + (sprite.getU1() - sprite.getU0()) * uv[i][0],
                            sprite.getV0() + (sprite.getV1() - sprite.getV0()) * uv[i][1])
                    .setOverlay(overlay)
                    .setLight(light)
                    .setNormal(pose, nx, ny, nz);
        }
    }
}
