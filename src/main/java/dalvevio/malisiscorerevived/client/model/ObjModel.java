package dalvevio.malisiscorerevived.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

/**
 * A minimal Wavefront OBJ model parser. Faces are rendered as quads. Models are grouped by their
 * {@code o} (object) or {@code g} (group) names.
 */
public class ObjModel {

    /** A single face, as parallel arrays of position, uv and normal components. */
    public static class Face {
        final float[] positions; // x,y,z per vertex
        final float[] uvs; // u,v per vertex
        final float[] normals; // nx,ny,nz per vertex

        Face(float[] positions, float[] uvs, float[] normals) {
            this.positions = positions;
            this.uvs = uvs;
            this.normals = normals;
        }

        /** Number of vertices (3 for triangles, 4 for quads). */
        public int size() {
            // Vertex count comes from positions alone; uvs and normals are sized to match by
            // parseFace.
            return positions.length / 3;
        }
    }

    /** A named group of faces. */
    public static class Group {
        private final String name;
        private final List<Face> faces = new ArrayList<>();

        Group(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<Face> getFaces() {
            return faces;
        }

        /**
         * Renders this group into the given vertex consumer, mapping UVs into the given
         * {@link TextureAtlasSprite}. Faces are emitted as quads; triangles are degenerated
         * into quads.
         */
        public void render(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int color, int light, int overlay) {
            for (Face face : faces) {
                int n = face.size();
                if (n < 3) {
                    continue;
                }
                // fan-triangulate into quads (vertex 0 is shared)
                for (int start = 1; start < n - 1; start += 2) {
                    int i1 = start;
                    int i2 = start + 1;
                    int i3 = Math.min(start + 2, n - 1);
                    // if only one triangle remains (n odd), duplicate last vertex to fill quad
                    vertex(pose, consumer, face, 0, sprite, color, light, overlay);
                    vertex(pose, consumer, face, i1, sprite, color, light, overlay);
                    vertex(pose, consumer, face, i2, sprite, color, light, overlay);
                    vertex(pose, consumer, face, i3, sprite, color, light, overlay);
                }
            }
        }

        private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, Face face, int i,
                                   TextureAtlasSprite sprite, int color, int light, int overlay) {
            // OBJ UVs in 0..1 map linearly onto the sprite's atlas region, so u 0.5 lands halfway
            // between U0 and U1. Values outside 0..1 sample beyond the sprite.
            float u = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * face.uvs[i * 2];
            float v = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * face.uvs[i * 2 + 1];
            consumer.addVertex(pose, face.positions[i * 3], face.positions[i * 3 + 1], face.positions[i * 3 + 2])
                    .setColor(color)
                    .setUv(u, v)
                    .setOverlay(overlay)
                    .setLight(light)
                    .setNormal(pose, face.normals[i * 3], face.normals[i * 3 + 1], face.normals[i * 3 + 2]);
        }

        /** Returns the bounding box of this group's vertices. */
        public AABB getBounds() {
            // A group with no vertices leaves min at MAX_VALUE and max at -MAX_VALUE.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
            for (Face face : faces) {
                for (int i = 0; i < face.size(); i++) {
                    minX = Math.min(minX, face.positions[i * 3]); maxX = Math.max(maxX, face.positions[i * 3]);
                    minY = Math.min(minY, face.positions[i * 3 + 1]); maxY = Math.max(maxY, face.positions[i * 3 + 1]);
                    minZ = Math.min(minZ, face.positions[i * 3 + 2]); maxZ = Math.max(maxZ, face.positions[i * 3 + 2]);
                }
            }
            return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        }
    }

    /**
     * Insertion order is kept, so groups render and match in file order.
     */
    private final Map<String, Group> groups = new LinkedHashMap<>();

    /** Returns the group with the given name, or null. */
    public @Nullable Group getGroup(String name) {
        // Group names are stored lowercased, so lookups are case-insensitive.
        String key = name.toLowerCase(Locale.ROOT);
        Group group = groups.get(key);
        if (group != null) {
            return group;
        }
        // fall back to a group whose name starts with the key followed by '_' or '.'
        for (Map.Entry<String, Group> entry : groups.entrySet()) {
            if (entry.getKey().startsWith(key + "_") || entry.getKey().startsWith(key + ".")) {
                return entry.getValue();
            }
        }
        return null;
    }

    public Collection<Group> getGroups() {
        return groups.values();
    }

    /**
     * Renders the given groups, or all of them if none is specified.
     */
    public void render(PoseStack.Pose pose, VertexConsumer consumer, TextureAtlasSprite sprite, int color, int light, int overlay, String... names) {
        // With no names given, every group is rendered.
        if (names.length == 0) {
            for (Group group : groups.values()) {
                group.render(pose, consumer, sprite, color, light, overlay);
            }
            return;
        }
        // Unknown names are skipped silently.
        for (String name : names) {
            Group group = getGroup(name);
            if (group != null) {
                group.render(pose, consumer, sprite, color, light, overlay);
            }
        }
    }

    public static ObjModel parse(BufferedReader reader) throws IOException {
        ObjModel model = new ObjModel();
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();

        Group current = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splitting on whitespace runs accepts tabs and repeated spaces between tokens.
            String[] parts = line.split("\\s+");
            switch (parts[0]) {
                case "v" -> positions.add(new float[] {f(parts, 1), f(parts, 2), f(parts, 3)});
                // The V origin in OBJ is at the bottom; for example, vt 0.2 0.25 stores v 0.75.
                case "vt" -> uvs.add(new float[] {f(parts, 1), 1 - f(parts, 2)}); // flip V
                case "vn" -> normals.add(new float[] {f(parts, 1), f(parts, 2), f(parts, 3)});
                case "o", "g" -> {
                    // The name is the rest of the line, so names containing spaces stay whole. A
                    // bare "o" or "g" uses "default", and repeating a name appends to the existing
                    // group.
                    String name = parts.length > 1 ? line.substring(parts[0].length()).trim() : "default";
                    current = model.groups.computeIfAbsent(name.toLowerCase(Locale.ROOT), Group::new);
                }
                case "f" -> {
                    if (current == null) {
                        // faces defined before any object/group directive
                        current = model.groups.computeIfAbsent("default", Group::new);
                    }
                    // Faces may only reference vertices declared above them; a later or missing
                    // index throws and aborts the whole parse.
                    current.faces.add(parseFace(parts, positions, uvs, normals));
                }
                default -> {
                    // ignore unsupported directives (vp, mtllib, usemtl, s, ...)
                }
            }
        }
        return model;
    }

    private static float f(String[] parts, int index) {
        // Missing components read as 0; a non-numeric one throws NumberFormatException.
        return index < parts.length ? Float.parseFloat(parts[index]) : 0f;
    }

    private static Face parseFace(String[] parts, List<float[]> positions, List<float[]> uvs, List<float[]> normals) {
        int n = parts.length - 1;
        float[] pos = new float[n * 3];
        float[] uv = new float[n * 2];
        float[] norm = new float[n * 3];

        // If any vertex lacks a normal, the flat normal below overwrites all of this face's
        // normals.
        boolean hasNormals = true;
        for (int i = 0; i < n; i++) {
            // face vertex format: v, v/vt, v//vn or v/vt/vn
            String[] idx = parts[i + 1].split("/");
            float[] p = positions.get(index(idx[0], positions.size()));
            System.arraycopy(p, 0, pos, i * 3, 3);

            // A vertex without a texture index keeps UV 0,0.
            if (idx.length > 1 && !idx[1].isEmpty()) {
                float[] t = uvs.get(index(idx[1], uvs.size()));
                uv[i * 2] = t[0];
                uv[i * 2 + 1] = t[1];
            }
            if (idx.length > 2 && !idx[2].isEmpty()) {
                float[] nm = normals.get(index(idx[2], normals.size()));
                System.arraycopy(nm, 0, norm, i * 3, 3);
            } else {
                hasNormals = false;
            }
        }

        if (!hasNormals) {
            // compute a flat face normal from the first three vertices
            Vector3f a = new Vector3f(pos[3] - pos[0], pos[4] - pos[1], pos[5] - pos[2]);
            Vector3f b = new Vector3f(pos[6] - pos[0], pos[7] - pos[1], pos[8] - pos[2]);
            Vector3f normal = a.cross(b);
            // Collinear vertices give a zero vector, which is left as 0,0,0 instead of being
            // normalized.
            if (normal.lengthSquared() > 0) {
                normal.normalize();
            }
            for (int i = 0; i < n; i++) {
                norm[i * 3] = normal.x;
                norm[i * 3 + 1] = normal.y;
                norm[i * 3 + 2] = normal.z;
            }
        }

        return new Face(pos, uv, norm);
    }

    /** Resolves OBJ's 1-based (and negative, relative) indices into a 0-based index. */
    private static int index(String s, int size) {
        int i = Integer.parseInt(s);
        // For example, 1 maps to 0 and -1 maps to size-1, the last entry declared so far; 0 gives
        // -1 and throws on lookup.
        return i < 0 ? size + i : i - 1;
    }
}
