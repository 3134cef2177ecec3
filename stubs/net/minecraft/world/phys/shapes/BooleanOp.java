// Stands in for the host (Minecraft): how two shapes are joined.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    OR,
    AND
}
