// Stands in for the host (NeoForge): collects client extensions by block, for the host to call.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Block, IClientBlockExtensions> blocks = new LinkedHashMap<>();

    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
        for (Block block : blocks)
            this.blocks.put(block, extensions);
    }

    public Map<Block, IClientBlockExtensions> getBlocks() {
        return blocks;
    }
}
