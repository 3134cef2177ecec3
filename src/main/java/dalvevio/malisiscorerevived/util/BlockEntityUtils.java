/*
 * Helpers for block entities: a typed lookup that returns null instead of failing on a missing
 * position or type mismatch, and a notify that marks an entity changed and, on the server, sends a
 * block update.
 */
package dalvevio.malisiscorerevived.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class BlockEntityUtils {
    public static <T> @Nullable T getBlockEntity(Class<T> clazz, @Nullable BlockGetter level, @Nullable BlockPos pos) {
        if (level != null && pos != null) {
            BlockEntity be = level.getBlockEntity(pos);
            // Returns null when there is no block entity at pos or it is not a T.
            return clazz.isInstance(be) ? clazz.cast(be) : null;
        }

        return null;
    }

    public static void notifyUpdate(@Nullable BlockEntity be) {
        if (be == null || be.getLevel() == null)
            return;

        be.setChanged();
        // Only the server sends the update. Old and new state are the same because only the
        // entity's data changed, not the block.
        if (!be.getLevel().isClientSide()) {
            BlockState state = be.getBlockState();
            be.getLevel().sendBlockUpdated(be.getBlockPos(), state, state, Block.UPDATE_ALL);
        }
    }
}
