/*
 * Loads the mod once for all tests through the example loader. Also provides a vertex consumer
 * that records each vertex into a list, so tests can read back positions, UVs, colour, light,
 * overlay and normals by index. Each attribute setter writes to the vertex added most recently, so
 * addVertex must come first.
 */
package dalvevio.malisiscorerevived;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import loader.LoadMod;

/** The mod, loaded once for every test as the example loads it, and a vertex consumer that keeps what it is given. */
public final class TestMod {
    /**
     * Static initialization runs LoadMod.load the first time any test touches this class, so every
     * test shares one mod event bus and one set of registrations.
     */
    public static final LoadMod.Loaded LOADED = LoadMod.load();

    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color, overlay, light;
    }

    public static final class Vertices implements VertexConsumer {
        public final List<Vertex> list = new ArrayList<>();

        private Vertex last() {
            // Throws NoSuchElementException if an attribute is set before any addVertex.
            return list.getLast();
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            list.add(vertex);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            // Packs ARGB with alpha in the top byte: alpha 128, red 255, green 128 and blue 0 give
            // 0x80FF8000.
            last().color = alpha << 24 | red << 16 | green << 8 | blue;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            // Overlay here and light below are packed the same way, u in the low 16 bits and v in
            // the high 16, so setUv2(0xF0, 0xF0) stores 0x00F000F0.
            last().overlay = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            last().light = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            last().nx = x;
            last().ny = y;
            last().nz = z;
            return this;
        }
    }
}
