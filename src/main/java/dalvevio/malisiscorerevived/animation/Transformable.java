/*
 * Holds the PoseStack and alpha that animations mutate. rotate and scale wrap their operation
 * between a translate to the origin and a translate back, so that origin becomes the pivot, and
 * inputs that would change nothing skip the stack entirely. Every change goes straight into the
 * caller's stack, because nothing here pushes or pops. The centered factory first shifts the stack
 * by (0.5, 0.5, 0.5), so later pivots are measured from the block's center.
 */
package dalvevio.malisiscorerevived.animation;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

/**
 * Wraps a {@link PoseStack} and an alpha value that transformations are applied to.
 */
public class Transformable {
    private final PoseStack poseStack;
    /**
     * Alpha starts fully opaque, and setAlpha keeps it within 0..255.
     */
    private int alpha = 255;

    public Transformable(PoseStack poseStack) {
        this.poseStack = poseStack;
    }

    public static Transformable centered(PoseStack poseStack) {
        // default origin to center of unit block
        poseStack.translate(0.5f, 0.5f, 0.5f);
        return new Transformable(poseStack);
    }

    public PoseStack poseStack() {
        return poseStack;
    }

    public void translate(float x, float y, float z) {
        // A zero offset adds no matrix multiplication to the stack.
        if (x == 0 && y == 0 && z == 0) {
            return;
        }
        poseStack.translate(x, y, z);
    }

    public void rotate(float angle, float axisX, float axisY, float axisZ, float originX, float originY, float originZ) {
        // The angle is in degrees and is converted to radians for the quaternion. A zero angle
        // skips all three stack operations.
        if (angle == 0) {
            return;
        }
        poseStack.translate(originX, originY, originZ);
        poseStack.mulPose(new Quaternionf().rotateAxis((float) Math.toRadians(angle), axisX, axisY, axisZ));
        poseStack.translate(-originX, -originY, -originZ);
    }

    /** Rotates the transformable around the local origin (0, 0, 0). */
    public void rotate(float angle, float axisX, float axisY, float axisZ) {
        rotate(angle, axisX, axisY, axisZ, 0, 0, 0);
    }

    public void scale(float scaleX, float scaleY, float scaleZ, float originX, float originY, float originZ) {
        // The call is skipped only when all three factors are exactly 1.
        if (scaleX == 1 && scaleY == 1 && scaleZ == 1) {
            return;
        }
        // keep near-zero scales away from zero
        scaleX = safe(scaleX);
        scaleY = safe(scaleY);
        scaleZ = safe(scaleZ);

        poseStack.translate(originX, originY, originZ);
        poseStack.scale(scaleX, scaleY, scaleZ);
        poseStack.translate(-originX, -originY, -originZ);
    }

    private static float safe(float f) {
        // Any magnitude under 0.0001 becomes ±0.0001 with its sign kept, so 0 and 0.00003 become
        // 0.0001 and -0.00005 becomes -0.0001. This keeps the scaled matrix from becoming
        // singular.
        return Math.abs(f) < 0.0001f ? (f < 0 ? -0.0001f : 0.0001f) : f;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getAlphaF() {
        // Maps 0..255 to 0..1, so 128 gives about 0.502.
        return alpha / 255f;
    }

    public void setAlpha(int alpha) {
        // Clamps the value, so 300 becomes 255 and -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
    }
}
