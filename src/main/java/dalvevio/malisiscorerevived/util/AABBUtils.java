/*
 * Geometry helpers for axis-aligned boxes in block-local coordinates. They rotate boxes in quarter
 * turns about the block centre, merge boxes into a VoxelShape, clip a shape to one block, cut the
 * slice of a multi-block box that falls in one block cell, and store the six coordinates under
 * fixed keys in a CompoundTag or ValueOutput. The Direction overloads turn a facing into a count
 * through DirectionUtils.getRotationCount, so SOUTH returns the box unchanged.
 */
package dalvevio.malisiscorerevived.util;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class AABBUtils {
    public static final AABB IDENTITY = new AABB(0, 0, 0, 1, 1, 1);

    public static AABB identity() {
        return IDENTITY;
    }

    public static AABB identity(BlockPos pos) {
        return new AABB(pos);
    }

    public static @Nullable AABB rotate(@Nullable AABB aabb, Direction direction) {
        return rotate(aabb, DirectionUtils.getRotationCount(direction), Direction.Axis.Y);
    }

    public static @Nullable AABB rotate(@Nullable AABB aabb, int count) {
        return rotate(aabb, count, Direction.Axis.Y);
    }

    public static @Nullable AABB rotate(@Nullable AABB aabb, int count, Direction.Axis axis) {
        if (aabb == null)
            return null;

        // floorMod keeps negative counts in range, so -1 becomes 3 and gives the same result as
        // three forward turns.
        count = Math.floorMod(count, 4);
        if (count == 0)
            return aabb;

        // rotate around the center of the block
        double[] min = {aabb.minX - 0.5, aabb.minY - 0.5, aabb.minZ - 0.5};
        double[] max = {aabb.maxX - 0.5, aabb.maxY - 0.5, aabb.maxZ - 0.5};

        // The two corners are turned separately, so after rotation a min coordinate can exceed its
        // max, and the AABB constructor sorts them again. Example for one Y turn: x 0..0.25 and z
        // 0..1 are centred to min (-0.5, -0.5) and max (-0.25, 0.5). They become min (-0.5, 0.5)
        // and max (0.5, 0.25), which shift back to x 0..1 and z 0.75..1.
        for (int i = 0; i < count; i++) {
            rotate90(min, axis);
            rotate90(max, axis);
        }

        return new AABB(
            min[0] + 0.5, min[1] + 0.5, min[2] + 0.5,
            max[0] + 0.5, max[1] + 0.5, max[2] + 0.5
        );
    }

    /**
     * Turns the point in place by a quarter turn about the axis. For Y, (x, z) becomes (z, -x).
     */
    private static void rotate90(double[] p, Direction.Axis axis) {
        double x = p[0];
        double y = p[1];
        double z = p[2];

        switch (axis) {
            case X:
                p[1] = -z;
                p[2] = y;
                break;
            case Y:
                p[0] = z;
                p[2] = -x;
                break;
            case Z:
                p[0] = -y;
                p[1] = x;
                break;
        }
    }

    /**
     * Fills a new array and leaves the input as it is; null entries stay null.
     */
    public static AABB[] rotate(AABB[] aabbs, Direction direction) {
        AABB[] result = new AABB[aabbs.length];
        for (int i = 0; i < aabbs.length; i++) {
            result[i] = rotate(aabbs[i], direction);
        }

        return result;
    }

    /**
     * Null entries are skipped, and a null array or all-null entries give the empty shape. Joins
     * are left unoptimized and the shape is optimized once at the end.
     */
    public static VoxelShape toShape(@Nullable AABB... aabbs) {
        if (aabbs == null)
            return Shapes.empty();

        VoxelShape shape = Shapes.empty();
        for (AABB aabb : aabbs) {
            if (aabb == null)
                continue;

            VoxelShape s = Shapes.box(aabb.minX, aabb.minY, aabb.minZ, aabb.maxX, aabb.maxY, aabb.maxZ);
            shape = shape.isEmpty() ? s : Shapes.joinUnoptimized(shape, s, BooleanOp.OR);
        }

        return shape.optimize();
    }

    public static VoxelShape clip(VoxelShape shape) {
        if (shape.isEmpty())
            return shape;

        // An AND with the full unit cube cuts away any part of the shape outside the block.
        return Shapes.join(shape, Shapes.block(), BooleanOp.AND);
    }

    /**
     * aabb is relative to origin. The result is the part inside the cell at pos, moved into that
     * cell's 0..1 space, or null if they don't overlap. Example: x 0..2 with origin x 10 and pos x
     * 11 checks cell 1..2, and the overlap 1..2 comes back as 0..1.
     */
    public static @Nullable AABB intersect(AABB aabb, BlockPos origin, BlockPos pos) {
        AABB block = new AABB(pos.subtract(origin));
        if (!block.intersects(aabb))
            return null;

        AABB inter = block.intersect(aabb);
        return inter.move(-block.minX, -block.minY, -block.minZ);
    }

    /**
     * Positions stand for whole cells, so the max side gets +1. For example, (0,0,0) and (2,1,0)
     * give 0..3, 0..2, 0..1.
     */
    public static AABB encompassing(BlockPos pos1, BlockPos pos2) {
        return new AABB(
                Math.min(pos1.getX(), pos2.getX()),
                Math.min(pos1.getY(), pos2.getY()),
                Math.min(pos1.getZ(), pos2.getZ()),
                Math.max(pos1.getX(), pos2.getX()) + 1,
                Math.max(pos1.getY(), pos2.getY()) + 1,
                Math.max(pos1.getZ(), pos2.getZ()) + 1
        );
    }

    public static void write(CompoundTag tag, AABB aabb) {
        tag.putDouble("minX", aabb.minX);
        tag.putDouble("minY", aabb.minY);
        tag.putDouble("minZ", aabb.minZ);
        tag.putDouble("maxX", aabb.maxX);
        tag.putDouble("maxY", aabb.maxY);
        tag.putDouble("maxZ", aabb.maxZ);
    }

    public static @Nullable AABB read(CompoundTag tag) {
        // Only minX marks the box as present, and any other key that is missing reads as 0.
        if (!tag.contains("minX"))
            return null;

        return new AABB(
                tag.getDoubleOr("minX", 0),
                tag.getDoubleOr("minY", 0),
                tag.getDoubleOr("minZ", 0),
                tag.getDoubleOr("maxX", 0),
                tag.getDoubleOr("maxY", 0),
                tag.getDoubleOr("maxZ", 0)
        );
    }

    public static void write(ValueOutput output, AABB aabb) {
        output.putDouble("minX", aabb.minX);
        output.putDouble("minY", aabb.minY);
        output.putDouble("minZ", aabb.minZ);
        output.putDouble("maxX", aabb.maxX);
        output.putDouble("maxY", aabb.maxY);
        output.putDouble("maxZ", aabb.maxZ);
    }

    public static @Nullable AABB read(ValueInput input) {
        // As with the tag version, only minX decides between null and a box.
        if (input.read("minX", Codec.DOUBLE).isEmpty())
            return null;

        return new AABB(
                input.getDoubleOr("minX", 0),
                input.getDoubleOr("minY", 0),
                input.getDoubleOr("minZ", 0),
                input.getDoubleOr("maxX", 0),
                input.getDoubleOr("maxY", 0),
                input.getDoubleOr("maxZ", 0)
        );
    }
}
