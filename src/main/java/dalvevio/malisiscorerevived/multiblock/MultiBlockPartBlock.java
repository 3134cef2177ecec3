/*
 * Fills every non-origin cell of a multiblock with an invisible block whose block entity records
 * the origin position. Almost every behavior resolves that origin through getControllerPos and
 * then forwards to the controller's block state or to its IMultiBlockController hooks, passing
 * both the origin and the part's own position. When the origin is missing or no longer holds a
 * controller, the delegating methods return fixed defaults or the block's own properties. Fluid
 * placement and pathfinding are refused whatever the controller is.
 */
package dalvevio.malisiscorerevived.multiblock;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Physical stand-in for every non-controller location belonging to a multiblock.
 * <p>
 * All position-dependent behavior is delegated to the controller behind
 * {@code getControllerPos()}.
 * <p>
 * This block itself is invisible.
 */
public class MultiBlockPartBlock extends Block implements EntityBlock, LiquidBlockContainer {
	/**
	 * Built from the block properties alone, with the constructor below as the factory.
	 */
	public static final MapCodec<MultiBlockPartBlock> CODEC = simpleCodec(MultiBlockPartBlock::new);

	public MultiBlockPartBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MultiBlockPartBlockEntity(pos, state);
	}

	/**
	 * Returns the origin if it still holds an {@link IMultiBlockController} block. Otherwise, returns
	 * null.
	 */
	public static @Nullable BlockPos getControllerPos(BlockGetter level, BlockPos pos) {
		// Checking both that the part stores an origin and that the block there implements
		// IMultiBlockController means a stale part whose controller was replaced yields null,
		// which is what makes the casts in the callers below valid.
		BlockPos origin = MultiBlockHelper.getOrigin(level, pos);
		if (origin == null)
			return null;
		return level.getBlockState(origin).getBlock() instanceof IMultiBlockController ? origin : null;
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.INVISIBLE;
	}

	private VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context, boolean collision) {
		BlockPos origin = getControllerPos(level, pos);
		// An orphan part gets no collision, so entities pass through it, but keeps a full outline
		// so it can still be targeted and broken.
		if (origin == null)
			return collision ? Shapes.empty() : Shapes.block();

		BlockState originState = level.getBlockState(origin);
		// The cast holds because getControllerPos only returns positions whose block implements
		// IMultiBlockController; the collision flag tells the controller which of the two shapes
		// is wanted.
		return ((IMultiBlockController) originState.getBlock()).getPartShape(originState, level, origin, pos, context, collision);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Outline and hit-detection shape, supplied by the controller. A full block when there is no controller.
		// Collision is handled separately by getCollisionShape below.
		return getShape(level, pos, context, false);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Physical collision, supplied by the controller. Empty when there is no controller.
		return getShape(level, pos, context, true);
	}

	/**
	 * The empty visual shape, skylight passing down and full shade brightness below make the part
	 * behave as open space for lighting, since the part itself is never rendered.
	 */
	@Override
	protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState state) {
		return true;
	}

	@Override
	protected float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) {
		return 1.0F;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return InteractionResult.PASS;

		BlockState originState = level.getBlockState(origin);
		return ((IMultiBlockController) originState.getBlock()).usePart(originState, level, origin, pos, player, hit);
	}

	@Override
	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return InteractionResult.TRY_WITH_EMPTY_HAND;

		BlockState originState = level.getBlockState(origin);
		return ((IMultiBlockController) originState.getBlock())
				 .useItemOnPart(stack, originState, level, origin, pos, player, hand, hit);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {
		BlockPos origin = getControllerPos(level, pos);
		// Orphan parts ignore neighbor updates; with a controller, the interface default also does
		// nothing unless overridden.
		if (origin == null)
			return;

		BlockState originState = level.getBlockState(origin);
		((IMultiBlockController) originState.getBlock())
				.onPartNeighborChanged(originState, level, origin, pos, neighborBlock, orientation);
	}

	@Override
	protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		BlockPos origin = getControllerPos(level, pos);
		// With no controller, a progress of 1.0 breaks the part in a single tick; otherwise the
		// controller's progress at its own position is used, so mining a part takes as long as
		// mining the controller.
		if (origin == null)
			return 1.0F;
		return level.getBlockState(origin).getDestroyProgress(player, level, origin);
	}

	@Override
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return ItemStack.EMPTY;
		// Pick-block on any part yields the controller's item, and nothing for an orphan part.
		return level.getBlockState(origin).getCloneItemStack(origin, level, includeData, player);
	}

	@Override
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		BlockPos origin = getControllerPos(level, pos);
		// On the server only, in creative mode or when the player's tool would get no drops from
		// the controller, the controller is removed directly; super then finishes destroying the
		// part itself either way.
		if (origin != null && !level.isClientSide() && (player.isCreative() || !player.hasCorrectToolForDrops(level.getBlockState(origin))))
			level.removeBlock(origin, false);
		return super.playerWillDestroy(level, pos, state, player);
	}

	@Override
	public boolean canPlaceLiquid(@Nullable LivingEntity entity, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
		// Both fluid hooks return false, so no fluid can be placed into a part cell.
		return false;
	}

	@Override
	public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
		return false;
	}

	@Override
	protected boolean isPathfindable(BlockState state, PathComputationType type) {
		// Parts are never pathfindable, for every computation type.
		return false;
	}

	@Override
	public boolean isLadder(BlockState state, LevelReader level, BlockPos pos, LivingEntity entity) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return false;

		BlockState originState = level.getBlockState(origin);
		// Climbing is decided by the controller per part position; orphan parts are never ladders.
		return ((IMultiBlockController) originState.getBlock()).isPartLadder(originState, level, origin, pos, entity);
	}

	@Override
	public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return super.getExplosionResistance(state, level, pos, explosion);
		// An explosion meets the controller's resistance at any part, so a part is exactly as
		// sturdy as the controller.
		return level.getBlockState(origin).getExplosionResistance(level, origin, explosion);
	}

	@Override
	public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
		BlockPos origin = getControllerPos(level, pos);
		if (origin == null)
			return super.getSoundType(state, level, pos, entity);
		// Step, break and place sounds come from the controller, falling back to this block's own
		// sound type when orphaned.
		return level.getBlockState(origin).getSoundType(level, origin, entity);
	}
}
