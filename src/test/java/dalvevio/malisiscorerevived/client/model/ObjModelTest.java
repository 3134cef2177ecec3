/*
 * Checks OBJ loading and rendering: a model read from the mod's resources through the cache, faces
 * parsed from text with relative indices and normals given on only some vertices, and how the
 * cache shares models and reloads them. Rendered vertices are collected in a TestMod.Vertices and
 * read back by index.
 */
package dalvevio.malisiscorerevived.client.model;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import dalvevio.malisiscorerevived.MalisisCore;
import dalvevio.malisiscorerevived.TestMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ObjModelTest {
    /**
     * This sprite covers 0.5..1 of the atlas on both axes, so model UVs come out scaled into that
     * range.
     */
    private static final TextureAtlasSprite SPRITE = new TextureAtlasSprite(0.5f, 0.5f, 1, 1);
    private final TestMod.Vertices out = new TestMod.Vertices();

    @Test
    void aModelLoadsFromResourcesAndRendersIntoItsSprite() {
        ObjModel model = ObjModelCache.get(MalisisCore.id("models/test.obj"));
        assertEquals(List.of("body_main", "lid"), model.getGroups().stream().map(ObjModel.Group::getName).toList());
        // Group lookup ignores case, and "BODY" reaches body_main, while "bod" finds nothing.
        assertSame(model.getGroup("body_main"), model.getGroup("BODY"));
        assertNull(model.getGroup("bod"));
        assertEquals(new AABB(0, 0, 0, 1, 1, 0), model.getGroup("Body_Main").getBounds());

        // Only the named groups are drawn; the unknown name "missing" adds nothing, which leaves a
        // single quad.
        model.render(new PoseStack().last(), out, SPRITE, 0xFF00FF00, 0x00F000F0, 7, "body", "missing");
        assertEquals(4, out.list.size());
        TestMod.Vertex third = out.list.get(2);
        assertEquals(List.of(1f, 1f, 0f, 1f, 0.5f), List.of(third.x, third.y, third.z, third.u, third.v));
        assertEquals(0.875f, out.list.get(3).v);
        // Colour, light and overlay reach each vertex unchanged, in that argument order.
        assertEquals(List.of(0xFF00FF00, 0x00F000F0, 7), List.of(third.color, third.light, third.overlay));
        assertEquals(List.of(0f, 0f, 1f), List.of(third.nx, third.ny, third.nz));
    }

    @Test
    void facesResolveNegativeIndicesComputeMissingNormalsAndFanIntoQuads() throws IOException {
        // The fifth vertex line is separated by a double space and a tab. Negative face indices
        // count back from the vertices read so far, so -5 -4 -3 after five vertices means 1 2 3.
        ObjModel model = ObjModel.parse(new BufferedReader(new StringReader(
                "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv  0.5\t2 0\nf -5 -4 -3\nvn 1 0 0\nf 1//1 2 3 5 4\nv 2 0 0\nf 1 2 6\n")));
        // With no group line, faces land in a group named default.
        assertNotNull(model.getGroup("default"));
        model.render(new PoseStack().last(), out, SPRITE, -1, 0, 0);
        // The triangle gives one quad, the pentagon two and the collinear triangle one: 4 + 8 + 4
        // vertices.
        assertEquals(4 + 8 + 4, out.list.size());
        // A triangle repeats its last vertex; a pentagon makes two quads about its first vertex.
        assertEquals(List.of(1f, 1f), List.of(out.list.get(3).x, out.list.get(3).y));
        assertEquals(List.of(0f, 2f, 0f), List.of(out.list.get(4).x, out.list.get(9).y, out.list.get(8).x));
        // Without a normal on every vertex, the face gets its flat normal.
        assertEquals(1f, out.list.get(0).nz);
        assertEquals(List.of(0f, 1f), List.of(out.list.get(4).nx, out.list.get(4).nz));
        // Collinear vertices leave a zero normal.
        assertArrayEquals(new float[9], model.getGroup("default").getFaces().get(2).normals);
    }

    @Test
    void theCacheLoadsOnceSharesTheEmptyModelForBadFilesAndClearsOnReload() {
        Identifier id = MalisisCore.id("models/test.obj");
        ObjModel model = ObjModelCache.get(id);
        // A second get returns the cached instance without reading the file again.
        assertSame(model, ObjModelCache.get(id));
        ObjModel missing = ObjModelCache.get(MalisisCore.id("models/missing.obj"));
        assertTrue(missing.getGroups().isEmpty());
        // A missing file and a broken one both yield the same shared empty model.
        assertSame(missing, ObjModelCache.get(MalisisCore.id("models/broken.obj")));

        // The reload listener added by the client start clears the cache, so the next get parses
        // the file again into a new model.
        TestMod.LOADED.reloadListeners().getListeners().get(MalisisCore.id("obj_models"))
                .onResourceManagerReload(Minecraft.getInstance().getResourceManager());
        assertNotSame(model, ObjModelCache.get(id));
    }
}
