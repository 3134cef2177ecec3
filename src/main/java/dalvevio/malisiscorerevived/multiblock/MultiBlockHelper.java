package dalvevio.malisiscorerevived.multiblock;

import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

import org.jspecify.annotations.Nullable;

/** Operates on formed Multiblocks. */
public class MultiBlockHelper
{
	/**
	 * Returns true if no position in the structure is obstructed by an entity and every position is
	 * either the clicked position or a replaceable position within the build height and world border.
	 */
	public static boolean canPlace(BlockPlaceContext context, Iterable<BlockPos> positions) {
		Level level = context.getLevel();

		for (BlockPos pos : positions) {
			// Entity obstruction is checked for every position, the clicked one included, so a mob
			// standing in the clicked cell still blocks placement.
			if (!level.isUnobstructed(null, Shapes.block().move(pos.getX(), pos.getY(), pos.getZ())))
				return false;
			// The clicked cell is exempt from the replaceability and bounds checks below.
			if (pos.equals(context.getClickedPos()))
				continue;
			// A position above or below the build height, or past the world border, fails without
			// reading its state.
			if (!level.isOutsideBuildHeight(pos) && level.getWorldBorder().isWithinBounds(pos)) {
				BlockState state = level.getBlockState(pos);
				if (!state.canBeReplaced(context))
					return false;
			} else
				return false;
		}
		// An empty position list yields true.
		return true;
	}

	/**
	 * Places a part block at every position except the origin and points each part at
	 * {@code origin}.
	 */
	public static void placeParts(Level level, BlockPos origin, Iterable<BlockPos> positions) {
		BlockState partState = MalisisCoreRegistries.MULTIBLOCK_PART.get().defaultBlockState();

		for (BlockPos pos : positions) {
			if (pos.equals(origin))
				continue;
			// Iterated positions may be one reused mutable instance; a copy keeps the stored
			// position stable.
			pos = pos.immutable();
			level.setBlock(pos, partState, Block.UPDATE_ALL);
			// The block entity exists only after setBlock, so the origin is assigned afterwards
			// and re-sent to clients.
			if (level.getBlockEntity(pos) instanceof MultiBlockPartBlockEntity be) {
				be.setOrigin(origin);
				level.sendBlockUpdated(pos, partState, partState, Block.UPDATE_ALL);
			}
		}
	}

	/**
	 * Replaces every part that still points at {@code origin} with air without dropping items.
	 * Parts belonging to another multiblock are left untouched.
	 */
	public static void removeParts(Level level, BlockPos origin, Iterable<BlockPos> positions) {
		for (BlockPos pos : positions) {
			if (pos.equals(origin))
				continue; // controller block
			// Non-part blocks return a null origin and are skipped too.
			if (!origin.equals(MultiBlockHelper.getOrigin(level, pos)))
				continue; // Not a part of this multiblock
			level.setBlock(pos.immutable(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
		}
	}

	/**
	 * Returns the origin for the multiblock at this position, if any. Returns null otherwise.
	 */
	public static @Nullable BlockPos getOrigin(BlockGetter level, BlockPos pos) {
		if (level.getBlockEntity(pos) instanceof MultiBlockPartBlockEntity be)
			return be.getOrigin();
		return null;
	}

	/**
	 * Returns the origin for a multiblock at this position. Returns pos itself otherwise.
	 */
	public static BlockPos getOriginOrSelf(BlockGetter level, BlockPos pos) {
		BlockPos origin = getOrigin(level, pos);
		return (origin != null) ? origin : pos;
	}

	/**
	 * Returns true if the block at pos is on the formed multiblock for this origin.
	 */
	public static boolean isPartOf(BlockGetter level, BlockPos pos, BlockPos origin) {
		// A null origin never equals a position, so non-part blocks give false.
		return origin.equals(getOrigin(level, pos));
	}
}
