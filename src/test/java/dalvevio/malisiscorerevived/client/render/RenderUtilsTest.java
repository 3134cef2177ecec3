/*
 * Tests the block rendering helpers against a fake block state. Its model has one UP quad tinted
 * with index 0 and one unculled NORTH quad with no tint, and its tint source depends on whether a
 * level is given and on that level's block light. Quads either go straight into per-render-type
 * buffers, or pass through a submit collector that stores each draw and runs it only when the test
 * calls the stored runnables. Sprite lookup, quad retexturing and measuring, box drawing, UV
 * mapping and the recording buffer source are covered as well.
 */
package dalvevio.malisiscorerevived.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvevio.malisiscorerevived.TestMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderUtilsTest {
    /**
     * SPRITE covers the quarter 0..0.5 and OTHER the opposite quarter, so retexturing from one to
     * the other shifts each UV by 0.5.
     */
    private static final TextureAtlasSprite SPRITE = new TextureAtlasSprite(0, 0, 0.5f, 0.5f);
    private static final TextureAtlasSprite OTHER = new TextureAtlasSprite(0.5f, 0.5f, 1, 1);
    private static final TextureAtlasSprite PARTICLE = new TextureAtlasSprite(0, 0.5f, 0.5f, 1);
    /**
     * TOP uses tint index 0; LOOSE uses -1, which the tests expect to stay untinted.
     */
    private static final BakedQuad TOP = quad(Direction.UP, 0);
    private static final BakedQuad LOOSE = quad(Direction.NORTH, -1);
    private static final BlockState STATE = new Block(Block.Properties.of()).defaultBlockState();
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    static {
        // The model returns TOP for the UP side, LOOSE for the null (unculled) side and nothing
        // for other sides, with PARTICLE as its particle sprite.
        Minecraft.getInstance().getModelManager().getBlockStateModelSet().put(STATE, new BlockStateModel(
                List.of(side -> side == Direction.UP ? List.of(TOP) : side == null ? List.of(LOOSE) : List.of()),
                new BlockStateModel.Material(PARTICLE)));
        // Outside a level the tint is 0x112233; inside a level it is 0x445566 only where the block
        // light is 15.
        Minecraft.getInstance().getBlockColors().register(STATE.getBlock(), new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                return 0x00112233;
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                return level.getBrightness(LightLayer.BLOCK, pos) == 15 ? 0x00445566 : 0;
            }
        });
    }

    /** The top face of a unit block, across SPRITE. */
    private static BakedQuad quad(Direction face, int tintIndex) {
        // Each quad built here has the same corners and UVs; only its direction and tint index
        // differ.
        return new BakedQuad(new Vector3f(0, 1, 0), new Vector3f(0, 1, 1), new Vector3f(1, 1, 1), new Vector3f(1, 1, 0),
                UVPair.pack(0, 0), UVPair.pack(0, 0.5f), UVPair.pack(0.5f, 0.5f), UVPair.pack(0.5f, 0), face,
                new BakedQuad.MaterialInfo(SPRITE, null, null, tintIndex, true, 0, true));
    }

    private final TestMod.Vertices out = new TestMod.Vertices();
    private final List<RenderType> submitted = new ArrayList<>();
    private final List<Runnable> later = new ArrayList<>();
    /** Draws later, with the pose of the submit, into out. */
    private final SubmitNodeCollector collector = (stack, type, renderer) -> {
        submitted.add(type);
        PoseStack.Pose pose = stack.last();
        later.add(() -> renderer.render(pose, out));
    };

    @Test
    void aBlockStateRendersWithTintAlphaLightAndOverlay() {
        Map<RenderType, TestMod.Vertices> buffers = new HashMap<>();
        // Each render type gets its own recording buffer, so a test can check which type the quads
        // went to.
        MultiBufferSource source = type -> buffers.computeIfAbsent(type, t -> new TestMod.Vertices());
        Level level = new Level(true);
        level.setBrightness(LightLayer.BLOCK, POS, 15);
        level.setBrightness(LightLayer.SKY, POS, 10);
        int light = RenderUtils.getLight(level, POS);
        // Packed light keeps block light × 16 in the low half and sky light × 16 in the high half:
        // 15 and 10 give 0xF0 and 0xA0, so 0x00A000F0.
        assertEquals(0x00A000F0, light);
        // Without a level the light is full, 0x00F000F0.
        assertEquals(0x00F000F0, RenderUtils.getLight(null, POS));

        // Alpha 0.5 sends the quads to the translucent type and becomes 0x80 in the top byte of
        // the colour.
        RenderUtils.renderBlockState(new PoseStack(), source, STATE, level, POS, light, 5, 0.5f);
        List<TestMod.Vertex> vertices = buffers.get(RenderUtils.blockAtlasType(true)).list;
        // Two quads, TOP and LOOSE, of four vertices each.
        assertEquals(8, vertices.size());
        // The tinted quad takes the in-level tint 0x445566 with alpha 0x80; light and overlay pass
        // through unchanged.
        assertEquals(List.of(0x80445566, light, 5), List.of(vertices.get(0).color, vertices.get(0).light, vertices.get(0).overlay));
        // The untinted LOOSE quad stays white, with only the alpha applied.
        assertEquals(0x80FFFFFF, vertices.get(4).color);
        assertEquals(1f, vertices.get(0).ny);

        buffers.clear();
        RenderUtils.renderBlockState(new PoseStack(), source, STATE, null, null, light, 5);
        // With no level the tint comes from color(state) at full alpha, and the cutout type is
        // used.
        assertEquals(0xFF112233, buffers.get(RenderUtils.blockAtlasType(false)).list.get(0).color);
        buffers.clear();
        RenderUtils.renderBlockState(new PoseStack(), source, STATE, level, POS, light, 5, 0);
        // A fully transparent block draws nothing and asks for no buffer.
        assertTrue(buffers.isEmpty());
        // A block with no registered tint source gets opaque white.
        assertEquals(0xFFFFFFFF, RenderUtils.getTint(Blocks.STONE.defaultBlockState(), null, null));
    }

    @Test
    void submittedQuadsDrawLaterAndAHandlerSetsOrSkipsTheirPoses() {
        RenderUtils.submitBlockState(new PoseStack(), collector, STATE, null, null, 0, 0);
        // Submitting records one render type for the whole block but draws nothing until the
        // stored runnables run.
        assertEquals(List.of(RenderUtils.blockAtlasType(false)), submitted);
        assertTrue(out.list.isEmpty());
        later.forEach(Runnable::run);
        assertEquals(8, out.list.size());

        out.list.clear();
        PoseStack raised = new PoseStack();
        raised.translate(0, 1, 0);
        // The handler picks a pose for each quad, and returning null skips the quad. So LOOSE is
        // dropped and TOP is drawn raised by 1, its y of 1 becoming 2.
        RenderUtils.renderQuads(new PoseStack().last(), out, RenderUtils.getQuads(STATE), STATE, null, null, 0, 0, 1,
                quad -> quad == TOP ? raised.last() : null);
        assertEquals(4, out.list.size());
        assertEquals(2f, out.list.get(0).y);

        out.list.clear();
        RenderUtils.putQuad(new PoseStack().last(), out, TOP, STATE, null, null, 0, 0, 1);
        // putQuad without a level still applies the tint from color(state).
        assertEquals(0xFF112233, out.list.get(0).color);
    }

    @Test
    void spritesComeFromTheModelAndTheAtlasAndQuadsAreMeasuredAndRetextured() {
        // The sprite of a side comes from its quad; DOWN has no quad, so the particle sprite is
        // used.
        assertSame(SPRITE, RenderUtils.getSprite(STATE, Direction.UP));
        assertSame(PARTICLE, RenderUtils.getSprite(STATE, Direction.DOWN));
        assertSame(PARTICLE, RenderUtils.getParticleSprite(STATE));
        Identifier id = Identifier.withDefaultNamespace("block/stone");
        Minecraft.getInstance().getAtlasManager().put(new SpriteId(TextureAtlas.LOCATION_BLOCKS, id), OTHER);
        // getBlockSprite reads the block atlas entry put in just above.
        assertSame(OTHER, RenderUtils.getBlockSprite(id));

        // Retexturing to the sprite the quad already uses returns the same quad.
        assertSame(TOP, RenderUtils.retexture(TOP, SPRITE));
        BakedQuad moved = RenderUtils.retexture(TOP, OTHER);
        assertSame(OTHER, moved.materialInfo().sprite());
        // UVs move from SPRITE's range into OTHER's: (0, 0.5) becomes (0.5, 1) and (0.5, 0.5)
        // becomes (1, 1).
        assertEquals(List.of(UVPair.pack(0.5f, 1), UVPair.pack(1, 1)), List.of(moved.packedUV(1), moved.packedUV(2)));
        // Positions, direction and tint index are kept.
        assertEquals(List.of(TOP.position(3), TOP.direction(), 0), List.of(moved.position(3), moved.direction(), moved.materialInfo().tintIndex()));

        // The centre is the average of the four corners. The range along an axis is the minimum
        // and maximum of the corners on it: 0..1 on Z, and a flat 1..1 on Y for a top face.
        assertArrayEquals(new float[] {0.5f, 1, 0.5f}, RenderUtils.getCenter(TOP));
        assertArrayEquals(new float[] {0, 1}, RenderUtils.getRange(TOP, Direction.Axis.Z));
        assertArrayEquals(new float[] {1, 1}, RenderUtils.getRange(TOP, Direction.Axis.Y));
    }

    @Test
    void aBoxDrawsSixFacesWithTheirCornersNormalsAndUvs() {
        // A full-width box half a block high.
        AABB box = new AABB(0, 0, 0, 1, 0.5, 1);
        RenderUtils.submitBox(new PoseStack(), collector, RenderUtils.blockAtlasType(false), box,
                RenderUtils.BoxTexture.of(SPRITE), -1, 0x00F000F0, 0);
        later.forEach(Runnable::run);
        // Six faces of four vertices each; vertex 6 lies on the top face and vertex 8 on the north
        // face.
        assertEquals(24, out.list.size());
        TestMod.Vertex top = out.list.get(6);
        assertEquals(List.of(1f, 0.5f, 1f, 0.5f, 0.5f, 1f), List.of(top.x, top.y, top.z, top.u, top.v, top.ny));
        TestMod.Vertex north = out.list.get(8);
        // On the north face, the top edge at y 0.5 maps to v 0.25, halfway into SPRITE's 0..0.5.
        // The corner at x 1 maps to u 0, since that face is seen from -Z.
        assertEquals(List.of(1f, 0.5f, 0f, 0f, 0.25f, -1f), List.of(north.x, north.y, north.z, north.u, north.v, north.nz));

        out.list.clear();
        RenderUtils.renderBox(new PoseStack().last(), out, box, new RenderUtils.BoxTexture() {
            public TextureAtlasSprite getSprite(Direction face) {
                return SPRITE;
            }

            public float[] getUVs(Direction face, AABB aabb) {
                return RenderUtils.blockUVs(face, aabb);
            }

            public boolean shouldRender(Direction face) {
                return face != Direction.DOWN;
            }
        }, -1, 0, 0);
        // Skipping DOWN leaves five faces, 20 vertices.
        assertEquals(20, out.list.size());
    }

    @Test
    void uvsMapPerBlockOrStretchAcrossAnArea() {
        // Block UVs take the position within the block: x 2.5 gives 0.5, and the far edge at 4
        // gives 1 rather than 0.
        assertArrayEquals(new float[] {0.5f, 0, 1, 1}, RenderUtils.blockUVs(Direction.UP, new AABB(2.5, 0, 3, 4, 1, 4)));
        // An edge a millionth below 3 is taken as 3, so the first u is 0 and not about 1.
        assertEquals(0, RenderUtils.blockUVs(Direction.SOUTH, new AABB(2.999999, 0, 0, 4, 1, 1))[0], 1e-5);
        // On EAST both axes are flipped, u as 1 − z and v as 1 − y, so z and y of 0..0.5 both give
        // 0.5..1.
        assertArrayEquals(new float[] {0.5f, 0.5f, 1, 1}, RenderUtils.blockUVs(Direction.EAST, new AABB(0, 0, 0, 1, 0.5, 0.5)));
        // A stretched texture spreads the sprite over the whole 4-block area, one quarter per
        // block.
        RenderUtils.BoxTexture stretched = RenderUtils.BoxTexture.stretched(SPRITE, new AABB(0, 0, 0, 4, 1, 1));
        assertArrayEquals(new float[] {0.25f, 0, 0.5f, 1}, stretched.getUVs(Direction.SOUTH, new AABB(1, 0, 0, 2, 1, 1)));
        // North is seen from the other side, so the same cell maps mirrored, to 0.5..0.75.
        assertArrayEquals(new float[] {0.5f, 0, 0.75f, 1}, stretched.getUVs(Direction.NORTH, new AABB(1, 0, 0, 2, 1, 1)));
        // An area of zero size gives all-zero UVs.
        assertArrayEquals(new float[] {0, 0, 0, 0}, RenderUtils.areaUVs(Direction.UP, new AABB(1, 0, 0, 2, 1, 1), new AABB(0, 0, 0, 0, 0, 0)));
    }

    @Test
    void recordedVerticesAreSubmittedAndReplayedWithEveryAttribute() {
        RecordingBufferSource source = new RecordingBufferSource();
        RenderType cutout = RenderUtils.blockAtlasType(false);
        // The translucent buffer is requested but gets no vertices, so it must not be submitted.
        source.getBuffer(RenderUtils.blockAtlasType(true));
        // 65 full vertices, then one with a position only.
        for (int i = 0; i < 65; i++)
            source.getBuffer(cutout).addVertex(i, 2, 3).setColor(0x80FF8000).setUv(0.25f, 0.75f)
                    .setOverlay(0x000A0003).setLight(0x00F000F0).setNormal(0, 0, -1);
        source.getBuffer(cutout).addVertex(0, 0, 0);
        source.submit(collector);
        later.forEach(Runnable::run);
        // Only the cutout type, which has vertices, is submitted.
        assertEquals(List.of(cutout), submitted);
        assertEquals(66, out.list.size());
        TestMod.Vertex v = out.list.get(64);
        assertEquals(List.of(64f, 2f, 3f, 0.25f, 0.75f, 0f, 0f, -1f), List.of(v.x, v.y, v.z, v.u, v.v, v.nx, v.ny, v.nz));
        assertEquals(List.of(0x80FF8000, 0x000A0003, 0x00F000F0), List.of(v.color, v.overlay, v.light));
        TestMod.Vertex bare = out.list.get(65);
        // A vertex given only a position replays as white, with zero overlay and light and an
        // upward normal.
        assertEquals(List.of(-1, 0, 0, 1f), List.of(bare.color, bare.overlay, bare.light, bare.ny));

        source.submit(collector);
        // A second submit sends nothing further.
        assertEquals(1, submitted.size());
    }
}
