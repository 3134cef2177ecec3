// Stands in for the host (Minecraft): whether the game draws a block's model.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
