// Stands in for the host (Minecraft): how a block reacts to a piston; BLOCK stops the piston.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    BLOCK
}
