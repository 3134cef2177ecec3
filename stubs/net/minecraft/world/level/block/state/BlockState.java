// Stands in for the host (Minecraft): a block in the world; the game asks it, and it asks its block.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class BlockState {
    /** Saved as the block's registry id; an unknown id does not decode. */
    public static final Codec<BlockState> CODEC = Codec.of(state -> String.valueOf(Registries.BLOCK.getKey(state.getBlock())),
            data -> data instanceof String id
                    ? Optional.ofNullable(Registries.BLOCK.getValue(Identifier.parse(id))).map(Block::defaultBlockState)
                    : Optional.empty());

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Only Blocks.AIR counts here; the game also treats cave air and void air as air, through
     * their properties.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /**
     * The context is ignored here; the game also refuses when the held item is this same block's
     * item.
     */
    public boolean canBeReplaced(BlockPlaceContext context) {
        return block.properties.replaceable;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties.requiresCorrectToolForDrops;
    }

    public boolean canOcclude() {
        return block.properties.canOcclude;
    }

    public PushReaction getPistonPushReaction() {
        return block.properties.pushReaction;
    }

    public RenderShape getRenderShape() {
        return block.getRenderShape(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getCollisionShape(this, level, pos, context);
    }

    public boolean isPathfindable(PathComputationType type) {
        return block.isPathfindable(this, type);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
        block.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston);
    }

    public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
        return block.getDestroyProgress(this, player, level, pos);
    }

    public ItemStack getCloneItemStack(BlockPos pos, LevelReader level, boolean includeData, Player player) {
        return block.getCloneItemStack(level, pos, this, includeData, player);
    }

    public float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) {
        return block.getExplosionResistance(this, level, pos, explosion);
    }

    public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) {
        return block.getSoundType(this, level, pos, entity);
    }
}
