// Stands in for the host (Minecraft): a stack of a block's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public record ItemStack(@Nullable Block block) {
    public static final ItemStack EMPTY = new ItemStack(null);
}
