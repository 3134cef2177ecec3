/*
 * Tests multiblocks made of a controller block at the origin and part blocks in the other cells.
 * It covers the placement checks, placing and removing parts, and how parts hand shapes, use,
 * neighbour changes, breaking and other behaviour to the controller. It also covers the fallbacks
 * when no controller is found, saving and sending a part's origin, and the client particles. Each
 * test starts from a fresh server-side level with the controller at origin and parts at east and
 * up.
 */
package dalvevio.malisiscorerevived.multiblock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import dalvevio.malisiscorerevived.TestMod;
import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MultiBlockTest {
	/** The caller's controller: a lower half for collision, a western half as outline; it records what parts hand it. */
	static class Controller extends Block implements IMultiBlockController {
		final List<String> calls = new ArrayList<>();

		Controller(Properties properties) {
			super(properties);
		}

		@Override
		public VoxelShape getPartShape(BlockState originState, BlockGetter level, BlockPos origin, BlockPos partPos, CollisionContext context, boolean collision) {
			// The collision shape is the lower half and the outline is the western half, so a test
			// can tell which one a part asked for.
			return collision ? Shapes.box(0, 0, 0, 1, 0.5, 1) : Shapes.box(0, 0, 0, 0.5, 1, 1);
		}

		@Override
		protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
			// Records the hit position, so tests can see that a part rewrote it to the origin.
			calls.add("use " + hit.getBlockPos());
			return InteractionResult.SUCCESS;
		}

		@Override
		protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
			calls.add("use item " + hit.getBlockPos());
			return InteractionResult.SUCCESS;
		}

		@Override
		public void onPartNeighborChanged(BlockState originState, Level level, BlockPos origin, BlockPos partPos, Block neighborBlock, Orientation orientation) {
			calls.add("neighbor " + partPos);
		}

		@Override
		public boolean isPartLadder(BlockState originState, LevelReader level, BlockPos origin, BlockPos partPos, LivingEntity entity) {
			// Always a ladder, so any part of it counts as one.
			return true;
		}
	}

	private final BlockPos origin = new BlockPos(0, 64, 0);
	private final BlockPos east = origin.offset(1, 0, 0);
	private final BlockPos up = origin.offset(0, 1, 0);
	/**
	 * The origin is listed among the cells, yet placeParts leaves the controller there.
	 */
	private final List<BlockPos> cells = List.of(origin, east, up);
	/**
	 * strength(5) sets the explosion resistance checked later, and requiring the right tool
	 * decides what breaking a part does.
	 */
	private final Controller controller = new Controller(Block.Properties.of().strength(5).sound(SoundType.WOOD).requiresCorrectToolForDrops());
	private final Player player = new Player(false);
	private final CollisionContext context = CollisionContext.empty();
	private Level level;
	private Block partBlock;
	private BlockState part;

	private Level build(boolean clientSide) {
		Level built = new Level(clientSide);
		// The controller goes in first; each other cell then becomes a part whose entity stores
		// origin.
		built.setBlock(origin, controller.defaultBlockState(), 3);
		MultiBlockHelper.placeParts(built, origin, cells);
		return built;
	}

	@BeforeEach
	void build() {
		// Touching LOADED makes sure the part block and its entity type are registered before
		// parts are placed.
		assertNotNull(TestMod.LOADED);
		level = build(false);
		partBlock = MalisisCoreRegistries.MULTIBLOCK_PART.get();
		part = level.getBlockState(east);
	}

	@Test
	void buildsAMultiblockAndRemovesOnlyItsOwnParts() {
		// On an empty level every cell is free.
		assertTrue(MultiBlockHelper.canPlace(new BlockPlaceContext(new Level(false), origin), cells));
		assertSame(controller, level.getBlockState(origin).getBlock());
		assertSame(partBlock, part.getBlock());
		assertSame(partBlock, level.getBlockState(up).getBlock());
		// Parts report their origin. The controller is not a part, so getOrigin gives null for it
		// while getOriginOrSelf gives its own position.
		assertEquals(origin, MultiBlockHelper.getOrigin(level, up));
		assertEquals(origin, MultiBlockHelper.getOriginOrSelf(level, east));
		assertNull(MultiBlockHelper.getOrigin(level, origin));
		assertEquals(origin, MultiBlockHelper.getOriginOrSelf(level, origin));
		assertTrue(MultiBlockHelper.isPartOf(level, east, origin));
		// isPartOf compares the stored origin, and up is not one.
		assertFalse(MultiBlockHelper.isPartOf(level, east, up));
		// Block updates go out for the two parts only, in the order of cells.
		assertEquals(List.of(east, up), level.sentBlockUpdates);

		BlockPos otherOrigin = origin.offset(5, 0, 0);
		BlockPos otherPart = origin.offset(2, 0, 0);
		// A second multiblock, whose part sits at x 2 inside the cell list passed to removeParts
		// below.
		MultiBlockHelper.placeParts(level, otherOrigin, List.of(otherOrigin, otherPart));
		// Only cells whose stored origin matches are cleared; the other multiblock's part and the
		// controller at origin stay.
		MultiBlockHelper.removeParts(level, origin, List.of(origin, east, up, otherPart));
		assertTrue(level.getBlockState(east).isAir());
		assertTrue(level.getBlockState(up).isAir());
		assertSame(controller, level.getBlockState(origin).getBlock());
		assertEquals(otherOrigin, MultiBlockHelper.getOrigin(level, otherPart));
	}

	@Test
	void canPlaceRefusesEntitiesBlocksAndCellsOutOfTheWorld() {
		Level world = new Level(false);
		BlockPlaceContext context = new BlockPlaceContext(world, origin);
		BlockPos high = new BlockPos(0, 320, 0);
		// The clicked cell skips the replaceable, build height and border rules.
		world.setBlock(origin, Blocks.STONE.defaultBlockState(), 3);
		assertTrue(MultiBlockHelper.canPlace(context, List.of(origin, east)));
		// On its own the clicked cell at height 320 passes; as a second cell it is out of build
		// height.
		assertTrue(MultiBlockHelper.canPlace(new BlockPlaceContext(world, high), List.of(high)));
		assertFalse(MultiBlockHelper.canPlace(context, List.of(origin, high)));
		world.setBlock(east, Blocks.STONE.defaultBlockState(), 3);
		// A solid block in a cell other than the clicked one refuses the placement.
		assertFalse(MultiBlockHelper.canPlace(context, List.of(origin, east)));
		world.removeBlock(east, false);
		world.getWorldBorder().setSize(2);
		// Shrinking the border to 2 leaves east outside it.
		assertFalse(MultiBlockHelper.canPlace(context, List.of(origin, east)));
		// An entity standing on top only touches the cell; one inside it blocks even the clicked cell.
		world.entityBoxes.add(new AABB(0, 65, 0, 0.6, 66.8, 0.6));
		assertTrue(MultiBlockHelper.canPlace(context, List.of(origin)));
		world.entityBoxes.add(new AABB(0.2, 64, 0.2, 0.8, 65.8, 0.8));
		assertFalse(MultiBlockHelper.canPlace(context, List.of(origin)));
	}

	@Test
	void partsHandTheirBehaviourToTheController() {
		BlockHitResult hit = new BlockHitResult(Direction.UP, east);
		// Outline and collision both come from the controller's getPartShape.
		assertEquals(List.of(new AABB(0, 0, 0, 0.5, 1, 1)), part.getShape(level, east, context).toAabbs());
		assertEquals(List.of(new AABB(0, 0, 0, 1, 0.5, 1)), part.getCollisionShape(level, east, context).toAabbs());
		// Use and use-with-item reach the controller with the hit position moved to the origin,
		// while neighbour changes keep the part's own position.
		assertEquals(InteractionResult.SUCCESS, part.useWithoutItem(level, player, hit));
		assertEquals(InteractionResult.SUCCESS, part.useItemOn(new ItemStack(Blocks.STONE), level, player, InteractionHand.MAIN_HAND, hit));
		part.handleNeighborChanged(level, east, Blocks.STONE, null, false);
		assertEquals(List.of("use " + origin, "use item " + origin, "neighbor " + east), controller.calls);
		// Digging speed, pick item, ladder check, explosion resistance and sound are all taken
		// from the controller.
		assertEquals(controller.defaultBlockState().getDestroyProgress(player, level, origin), part.getDestroyProgress(player, level, east));
		assertEquals(new ItemStack(controller), part.getCloneItemStack(east, level, false, player));
		assertTrue(partBlock.isLadder(part, level, east, player));
		assertEquals(5, part.getExplosionResistance(level, east, null));
		assertEquals(SoundType.WOOD, part.getSoundType(level, east, player));

		MultiBlockPartBlock container = (MultiBlockPartBlock) partBlock;
		// Parts take no liquid, are not pathfindable and draw nothing themselves.
		assertFalse(container.canPlaceLiquid(null, level, east, part, new Fluid()));
		assertFalse(container.placeLiquid(level, east, part, new FluidState()));
		assertFalse(part.isPathfindable(PathComputationType.LAND));
		assertEquals(RenderShape.INVISIBLE, part.getRenderShape());
	}

	@Test
	void aPartWithoutItsControllerFallsBack() {
		BlockPos loose = origin.offset(0, 0, 3);
		// A copy of the part placed in a cell with no stored origin finds no controller.
		level.setBlock(loose, part, 3);
		assertNull(MultiBlockPartBlock.getControllerPos(level, loose));
		level.setBlock(origin, Blocks.STONE.defaultBlockState(), 3);
		// With stone at the origin the stored origin remains, but getControllerPos needs a
		// controller there.
		assertEquals(origin, MultiBlockHelper.getOrigin(level, east));
		assertNull(MultiBlockPartBlock.getControllerPos(level, east));

		BlockHitResult hit = new BlockHitResult(Direction.UP, east);
		// Without a controller a part has a full outline and no collision, passes on use and
		// forwards nothing.
		assertEquals(Shapes.block().toAabbs(), part.getShape(level, east, context).toAabbs());
		assertTrue(part.getCollisionShape(level, east, context).isEmpty());
		assertEquals(InteractionResult.PASS, part.useWithoutItem(level, player, hit));
		assertEquals(InteractionResult.TRY_WITH_EMPTY_HAND, part.useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, hit));
		part.handleNeighborChanged(level, east, Blocks.STONE, null, false);
		assertEquals(List.of(), controller.calls);
		// The fallback values: breaks instantly, no pick item, no ladder, resistance 2 and stone
		// sound.
		assertEquals(1, part.getDestroyProgress(player, level, east));
		assertEquals(ItemStack.EMPTY, part.getCloneItemStack(east, level, false, player));
		assertFalse(partBlock.isLadder(part, level, east, player));
		assertEquals(2, part.getExplosionResistance(level, east, null));
		assertEquals(SoundType.STONE, part.getSoundType(level, east, player));
	}

	@Test
	void breakingAPartRemovesTheControllerInCreativeOrWhenTheToolCannotHarvestIt() {
		// The player holds nothing, so it cannot harvest a controller that needs the right tool,
		// and breaking a part removes the controller as well.
		partBlock.playerWillDestroy(level, east, part, player);
		assertTrue(level.getBlockState(origin).isAir());

		Controller byHand = new Controller(Block.Properties.of());
		level.setBlock(origin, byHand.defaultBlockState(), 3);
		// A controller that needs no tool stays when this player breaks a part, but the creative
		// player removes it.
		partBlock.playerWillDestroy(level, up, part, player);
		assertSame(byHand, level.getBlockState(origin).getBlock());
		partBlock.playerWillDestroy(level, up, part, new Player(true));
		assertTrue(level.getBlockState(origin).isAir());

		Level client = build(true);
		// On the client side, breaking a part leaves the controller in place.
		partBlock.playerWillDestroy(client, east, part, new Player(true));
		assertSame(controller, client.getBlockState(origin).getBlock());
	}

	@Test
	void aPartKeepsItsOriginThroughSavingAndSendingToClients() {
		MultiBlockPartBlockEntity entity = (MultiBlockPartBlockEntity) level.getBlockEntity(east);
		// Setting the origin marked the entity as changed.
		assertTrue(level.changedBlockEntities.contains(east));
		MultiBlockPartBlockEntity loaded = new MultiBlockPartBlockEntity(east, part);
		// Saving and loading round-trips the origin.
		loaded.loadWithComponents(entity.saveWithoutMetadata(level.registryAccess()));
		assertEquals(origin, loaded.getOrigin());

		Level client = new Level(true);
		client.setBlock(east, part, 3);
		// The update packet carries the origin to a client level.
		client.getBlockEntity(east).loadWithComponents(entity.getUpdatePacket().tag());
		assertEquals(origin, MultiBlockHelper.getOrigin(client, east));

		// An entity with no origin saves no key, and loading that save resets an existing origin
		// to null.
		loaded.loadWithComponents(new MultiBlockPartBlockEntity(east, part).saveWithoutMetadata(level.registryAccess()));
		assertNull(loaded.getOrigin());
	}

	@Test
	void partParticlesComeFromTheController() {
		IClientBlockExtensions extensions = TestMod.LOADED.clientExtensions().getBlocks().get(partBlock);
		// Returning true marks the hit effects as handled, so the default particles are skipped.
		assertTrue(extensions.addHitEffects(part, level, null, null));
		assertTrue(extensions.addDestroyEffects(part, level, east, null));
		// Destroy effects use the controller's state, spawned at the part's position.
		assertSame(controller.defaultBlockState(), level.destroyEffects.get(east));

		level.removeBlock(origin, false);
		// Without a controller, the extension still returns true but spawns nothing.
		assertTrue(extensions.addDestroyEffects(part, level, up, null));
		assertFalse(level.destroyEffects.containsKey(up));
	}
}
