// Stands in for the host (Minecraft): the kind of path a mob plans.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}
