/*
 * Checks that starting the mod through the example loader registers the multiblock part block and
 * its block entity type under the mod's namespace, with the expected block properties. It also
 * checks that the client start adds the OBJ model cache as a reload listener and adds client
 * extensions for the part block. Both tests read the one load shared through TestMod.LOADED.
 */
package dalvevio.malisiscorerevived;

import static org.junit.jupiter.api.Assertions.*;

import dalvevio.malisiscorerevived.client.model.ObjModelCache;
import dalvevio.malisiscorerevived.client.multiblock.MultiBlockPartClientExtensions;
import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlock;
import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlockEntity;
import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

import org.junit.jupiter.api.Test;

class MalisisCoreTest {
    @Test
    void modStartRegistersThePartBlockAndItsEntityType() {
        // Reading LOADED first runs TestMod's static initializer, so the registration events have
        // been posted before the registries are queried.
        assertNotNull(TestMod.LOADED);
        Block block = Registries.BLOCK.getValue(MalisisCore.id("multiblock_part"));
        assertInstanceOf(MultiBlockPartBlock.class, block);
        assertSame(MalisisCoreRegistries.MULTIBLOCK_PART.get(), block);
        BlockState state = block.defaultBlockState();
        // The part must refuse piston pushes and must not occlude, because it only fills a cell of
        // a larger block.
        assertEquals(PushReaction.BLOCK, state.getPistonPushReaction());
        assertFalse(state.canOcclude());

        BlockEntityType<?> type = Registries.BLOCK_ENTITY_TYPE.getValue(MalisisCore.id("multiblock_part"));
        assertSame(MalisisCoreRegistries.MULTIBLOCK_PART_ENTITY.get(), type);
        // The entity type accepts only the part block's states; stone is rejected.
        assertTrue(type.isValid(state));
        assertFalse(type.isValid(Blocks.STONE.defaultBlockState()));
        assertInstanceOf(MultiBlockPartBlockEntity.class, type.create(new BlockPos(0, 0, 0), state));
    }

    @Test
    void clientStartAddsTheModelCacheAndThePartExtensions() {
        // The cache is registered under the id obj_models, and the extensions are keyed by the
        // registered part block itself.
        assertSame(ObjModelCache.INSTANCE, TestMod.LOADED.reloadListeners().getListeners().get(MalisisCore.id("obj_models")));
        assertInstanceOf(MultiBlockPartClientExtensions.class,
                TestMod.LOADED.clientExtensions().getBlocks().get(MalisisCoreRegistries.MULTIBLOCK_PART.get()));
    }
}
