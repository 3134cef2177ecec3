// Stands in for the host (Minecraft): the direction a neighbour update travels; nothing here reads it.
package net.minecraft.world.level.redstone;

public class Orientation {
}
