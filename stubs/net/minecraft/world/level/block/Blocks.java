// Stands in for the host (Minecraft): the game's own blocks, registered under the default namespace.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().replaceable());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().strength(1.5f).requiresCorrectToolForDrops());

    private static Block register(String name, BlockBehaviour.Properties properties) {
        Block block = new Block(properties);
        Registries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
        return block;
    }
}
