// Stands in for the host (Minecraft): a block type, with one state.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    /** Neighbour update and send to clients. */
    public static final int UPDATE_ALL = 3;
    /** Replaces the block without dropping its items. */
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);

    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>() {};
    }

    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }
}
