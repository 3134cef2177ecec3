/*
 * Saves and loads a block state under a key the caller picks, through BlockState.CODEC, either in
 * a CompoundTag or in ValueOutput and ValueInput. On reading, an air state counts the same as a
 * missing or undecodable entry and gives null. The overloads with a default return defaultState in
 * those cases.
 */
package dalvevio.malisiscorerevived.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class BlockStateUtils {
    public static void write(CompoundTag tag, String key, @Nullable BlockState state) {
        // A null state writes nothing, so reading that key later gives null or the default.
        if (state != null)
            tag.store(key, BlockState.CODEC, state);
    }

    public static @Nullable BlockState read(CompoundTag tag, String key) {
        if (!tag.contains(key))
            return null;

        // Air is filtered out, so a stored air state reads back as null.
        return tag.read(key, BlockState.CODEC).filter(state -> !state.isAir()).orElse(null);
    }

    public static void write(ValueOutput output, String key, @Nullable BlockState state) {
        output.storeNullable(key, BlockState.CODEC, state);
    }

    public static @Nullable BlockState read(ValueInput input, String key) {
        return input.read(key, BlockState.CODEC).filter(state -> !state.isAir()).orElse(null);
    }

    public static BlockState read(ValueInput input, String key, BlockState defaultState) {
        BlockState state = read(input, key);
        return state != null ? state : defaultState;
    }

    public static BlockState read(CompoundTag tag, String key, BlockState defaultState) {
        BlockState state = read(tag, key);
        return state != null ? state : defaultState;
    }

    public static @Nullable BlockState fromBlock(@Nullable Block block) {
        return block != null ? block.defaultBlockState() : null;
    }
}
