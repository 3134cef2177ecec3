// Stands in for the host (Minecraft's renderer): the current pose as a JOML matrix.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Pose pose = new Pose();

    public void translate(float x, float y, float z) {
        pose.pose.translate(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        pose.pose.rotate(rotation);
    }

    public void scale(float x, float y, float z) {
        pose.pose.scale(x, y, z);
    }

    public Pose last() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();

        public Matrix4f pose() {
            return pose;
        }

        /** The inverse transpose of the pose, which keeps normals at right angles to scaled faces. */
        public Matrix3f normal() {
            return pose.normal(new Matrix3f());
        }
    }
}
