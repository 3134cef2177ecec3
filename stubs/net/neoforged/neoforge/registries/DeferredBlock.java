// Stands in for the host (NeoForge): a block entry of a DeferredRegister.Blocks.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    DeferredBlock(Identifier id, Supplier<? extends B> factory) {
        super(id, factory);
    }
}
