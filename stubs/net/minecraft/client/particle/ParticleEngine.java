// Stands in for the host (Minecraft's client): the particle engine; nothing here reads it.
package net.minecraft.client.particle;

public class ParticleEngine {
}
