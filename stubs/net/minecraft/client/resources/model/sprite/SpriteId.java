// Stands in for the host (Minecraft's client): a sprite, by atlas and texture.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record SpriteId(Identifier atlasLocation, Identifier texture) {
}
