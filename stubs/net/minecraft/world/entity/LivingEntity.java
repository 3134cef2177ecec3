// Stands in for the host (Minecraft): an entity that lives, such as a mob or a player.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
}
