// Stands in for the host (Minecraft): what a player's aim hit.
package net.minecraft.world.phys;

public abstract class HitResult {
}
