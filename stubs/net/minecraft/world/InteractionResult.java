// Stands in for the host (Minecraft): how a click was handled; TRY_WITH_EMPTY_HAND asks for the empty-hand use next.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS,
    TRY_WITH_EMPTY_HAND
}
