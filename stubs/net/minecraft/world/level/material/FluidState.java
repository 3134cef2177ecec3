// Stands in for the host (Minecraft): a fluid's state; nothing here reads it.
package net.minecraft.world.level.material;

public class FluidState {
}
