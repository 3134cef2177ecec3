// Stands in for the host (Minecraft): builds shapes and joins them box by box.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        return joinUnoptimized(first, second, op).optimize();
    }

    /** OR keeps the boxes of both; AND keeps where a box of one overlaps a box of the other. */
    public static VoxelShape joinUnoptimized(VoxelShape first, VoxelShape second, BooleanOp op) {
        List<AABB> boxes = new ArrayList<>();
        if (op == BooleanOp.OR) {
            boxes.addAll(first.toAabbs());
            boxes.addAll(second.toAabbs());
        } else {
            for (AABB a : first.toAabbs())
                for (AABB b : second.toAabbs())
                    if (a.intersects(b))
                        boxes.add(a.intersect(b));
        }
        return new VoxelShape(boxes);
    }
}
