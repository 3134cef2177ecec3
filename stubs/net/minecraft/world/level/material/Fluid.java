// Stands in for the host (Minecraft): a fluid type; nothing here reads it.
package net.minecraft.world.level.material;

public class Fluid {
}
