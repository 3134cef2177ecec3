/*
 * Sets up deferred registers for blocks and block entity types, and puts one multiblock part block
 * and its block entity type under the same id. The block entity type's supplier calls
 * MULTIBLOCK_PART.get(), so it can only resolve after the block register has been filled. register
 * must be given the mod event bus so that both registers take part in registration.
 */
package dalvevio.malisiscorerevived.registry;

import java.util.function.Supplier;

import dalvevio.malisiscorerevived.MalisisCore;
import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlock;
import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MalisisCoreRegistries {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MalisisCore.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister
            .create(Registries.BLOCK_ENTITY_TYPE, MalisisCore.MODID);

    /**
     * The part breaks without drops because it has no loot table, it lets light and neighbours
     * through because it has no occlusion, its shape may change per state, and pistons cannot push
     * it because of PushReaction.BLOCK.
     */
    public static final DeferredBlock<MultiBlockPartBlock> MULTIBLOCK_PART = BLOCKS.registerBlock(
            "multiblock_part",
            MultiBlockPartBlock::new,
            p -> p.strength(2.0f)
                    .sound(SoundType.STONE)
                    .noOcclusion()
                    .noLootTable()
                    .dynamicShape()
                    .pushReaction(PushReaction.BLOCK)
    );

    public static final Supplier<BlockEntityType<MultiBlockPartBlockEntity>> MULTIBLOCK_PART_ENTITY = BLOCK_ENTITIES
            .register(
                    "multiblock_part",
                    () -> new BlockEntityType<>(MultiBlockPartBlockEntity::new, MULTIBLOCK_PART.get())
            );

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
    }
}
