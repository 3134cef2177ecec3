/*
 * Collects vertices written through getBuffer into one recorder per render type. submit then hands
 * each non-empty recorder to the collector as custom geometry with an identity pose and empties
 * the map. Recorded positions are replayed exactly as they were written.
 */
package dalvevio.malisiscorerevived.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * A MultiBufferSource that records vertices for later submission via SubmitNodeCollector.
 */
public class RecordingBufferSource implements MultiBufferSource {
    /**
     * Shared stack that is never pushed, so its top pose stays the identity.
     */
    private static final PoseStack IDENTITY = new PoseStack();

    // LinkedHashMap for deterministic submission order.
    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        // Repeated calls with the same render type append to the same recorder, in call order.
        return buffers.computeIfAbsent(renderType, t -> new Recorder());
    }

    // Submits all recorded geometry and clears the buffers.
    public void submit(SubmitNodeCollector collector) {
        buffers.forEach((type, recorder) -> {
            if (!recorder.isEmpty()) {
                // The lambda keeps its own reference to the recorder, so clearing the map below
                // does not drop data that is still waiting to be replayed.
                collector.submitCustomGeometry(IDENTITY, type, recorder::replay);
            }
        });
        // The next getBuffer call after this starts a fresh recorder.
        buffers.clear();
    }

    /** Records the vertex format used by blocks and entities: position, color (packed), UV, overlay, light, normal. */
    private static class Recorder implements VertexConsumer {
        private static final int FLOATS = 8; // x y z u v nx ny nz
        private static final int INTS = 3;   // color, overlay, light

        /**
         * Both arrays start with room for 64 vertices and double together, so vertex n sits at
         * n*FLOATS and n*INTS.
         */
        private float[] floats = new float[FLOATS * 64];
        private int[] ints = new int[INTS * 64];
        private int count;

        boolean isEmpty() {
            return count == 0;
        }

        /**
         * Index of the last added vertex. A setter called before any addVertex gets -1, and the
         * array access throws.
         */
        private int current() {
            return count - 1;
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            // For example, the 65th vertex needs 65*8=520 > 512 floats, so floats grows to 1024
            // and ints grows to 384.
            if ((count + 1) * FLOATS > floats.length) {
                floats = Arrays.copyOf(floats, floats.length * 2);
                ints = Arrays.copyOf(ints, ints.length * 2);
            }
            count++;
            int f = current() * FLOATS;
            floats[f] = x;
            floats[f + 1] = y;
            floats[f + 2] = z;
            // Defaults for attributes the caller never sets: normal (0,1,0), opaque white, overlay
            // 0, light 0.
            floats[f + 5] = 0;
            floats[f + 6] = 1;
            floats[f + 7] = 0;
            int i = current() * INTS;
            ints[i] = 0xFFFFFFFF;
            ints[i + 1] = 0;
            ints[i + 2] = 0;
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) {
            // Packs as ARGB. For example, r=255, g=128, b=0, a=255 gives 0xFFFF8000.
            ints[current() * INTS] = ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
            return this;
        }

        @Override
        public VertexConsumer setColor(int color) {
            ints[current() * INTS] = color;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            int f = current() * FLOATS;
            floats[f + 3] = u;
            floats[f + 4] = v;
            return this;
        }

        public VertexConsumer setUv1(int u, int v) {
            // Overlay is packed with u in the low 16 bits and v in the high 16 bits. For example,
            // u=10, v=3 gives 0x0003000A. replay passes it back through setOverlay.
            ints[current() * INTS + 1] = (u & 0xFFFF) | (v << 16);
            return this;
        }

        public VertexConsumer setUv2(int u, int v) {
            // Light is packed the same way and is replayed through setLight.
            ints[current() * INTS + 2] = (u & 0xFFFF) | (v << 16);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            int f = current() * FLOATS;
            floats[f + 5] = x;
            floats[f + 6] = y;
            floats[f + 7] = z;
            return this;
        }

        public VertexConsumer setLineWidth(float width) {
            // Line width is not recorded.
            return this;
        }

        void replay(PoseStack.Pose pose, VertexConsumer consumer) {
            // Vertices are written in insertion order. The pose argument is not applied to them.
            for (int v = 0; v < count; v++) {
                int f = v * FLOATS;
                int i = v * INTS;
                consumer.addVertex(floats[f], floats[f + 1], floats[f + 2])
                        .setColor(ints[i])
                        .setUv(floats[f + 3], floats[f + 4])
                        .setOverlay(ints[i + 1])
                        .setLight(ints[i + 2])
                        .setNormal(floats[f + 5], floats[f + 6], floats[f + 7]);
            }
        }
    }
}
