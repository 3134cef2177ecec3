package dalvevio.malisiscorerevived.multiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Implemented by any block that acts as the controller (origin) of a multiblock structure.
 * <p>
 * Each {@link MultiBlockPartBlock} of the structure delegates its behavior to this controller.
 */
public interface IMultiBlockController {
	/** Returns the collision/outline shape for the given part position within this multiblock. */
	VoxelShape getPartShape(BlockState originState, BlockGetter level, BlockPos origin, BlockPos partPos, CollisionContext context, boolean collision);

	/**
	 * Called when any part of a formed multiblock is right-clicked. {@code originState} is the
	 * controller's current block state, obtained from {@code level.getBlockState(origin)}. Dispatches to
	 * {@link BlockState#useWithoutItem} with the hit redirected to the origin. Override to customise
	 * the interaction using the controller state.
	 */
	default InteractionResult usePart(BlockState originState, Level level, BlockPos origin, BlockPos partPos, Player player, BlockHitResult hit) {
		// withPosition swaps only the block position and keeps the hit location and face, so
		// handlers reading hit.getBlockPos() act on the controller rather than the clicked part.
		return originState.useWithoutItem(level, player, hit.withPosition(origin));
	}

	/**
	 * Called when any part of a formed multiblock is right-clicked while the player holds an item. {@code
	 * originState} is the controller's current block state, obtained from {@code level.getBlockState(origin)}.
	 * Dispatches to {@link BlockState#useItemOn} with the hit redirected to the origin. Override to implement
	 * item interactions directly using the controller state.
	 */
	default InteractionResult useItemOnPart(ItemStack stack, BlockState originState, Level level, BlockPos origin, BlockPos partPos, Player player, InteractionHand hand, BlockHitResult hit) {
		// This calls the state's useItemOn, so the controller's normal item handling runs as if it
		// had been clicked directly; partPos is not passed on by this default.
		return originState.useItemOn(stack, level, player, hand, hit.withPosition(origin));
	}

	/**
	 * Called when a neighboring block changes for any part of a formed multiblock. {@code originState} is
	 * the controller's current block state, obtained from {@code level.getBlockState(origin)}. Does nothing
	 * by default. Override to implement part-aware neighbor reactions.
	 */
	default void onPartNeighborChanged(BlockState originState, Level level, BlockPos origin, BlockPos partPos, Block neighborBlock, @Nullable Orientation orientation) {}

	/**
	 * Returns whether the given formed part should make entities climb vertically. {@code originState} is
	 * the controller's current block state, obtained from {@code level.getBlockState(origin)}. Returns false
	 * by default. Override to return true.
	 */
	default boolean isPartLadder(BlockState originState, LevelReader level, BlockPos origin, BlockPos partPos, LivingEntity entity) {
		// Parts are not climbable unless the controller overrides this; an orphaned part is never
		// climbable whatever this returns.
		return false;
	}
}
