// Stands in for the host (Minecraft): an entity in the world.
package net.minecraft.world.entity;

public class Entity {
}
