/*
 * Unit tests for the utility helpers: box rotation, building and clipping shapes, saving boxes and
 * block states to tags, finding block entities by type, turning directions about Y, and a tick
 * timer. Each test builds its own inputs, and the expected values double as worked examples of
 * each helper. The block entity and timer tests use Levels made with a client flag;
 * changedBlockEntities and sentBlockUpdates on those Levels record what notifyUpdate did.
 */
package dalvevio.malisiscorerevived.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import dalvevio.malisiscorerevived.TestMod;
import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlockEntity;
import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class UtilTest {
    /**
     * The half of the unit block with x below 0.5; every rotation below turns about the block
     * centre (0.5, 0.5, 0.5).
     */
    private static final AABB WEST_HALF = new AABB(0, 0, 0, 0.5, 1, 1);

    @Test
    void boxesRotateAboutTheBlockCentre() {
        // One quarter turn about Y carries the west half onto the south half, z 0.5 to 1.
        assertEquals(new AABB(0, 0, 0.5, 1, 1, 1), AABBUtils.rotate(WEST_HALF, 1));
        // Turn counts wrap modulo 4, so -1 equals 3 and 5 equals 1, and a full turn of 4 hands
        // back the very same instance.
        assertEquals(AABBUtils.rotate(WEST_HALF, 3), AABBUtils.rotate(WEST_HALF, -1));
        assertEquals(AABBUtils.rotate(WEST_HALF, 1), AABBUtils.rotate(WEST_HALF, 5));
        assertSame(WEST_HALF, AABBUtils.rotate(WEST_HALF, 4));
        // A direction stands for its turn count from DirectionUtils: EAST is one turn, and UP,
        // with zero turns, returns the box untouched.
        assertEquals(AABBUtils.rotate(WEST_HALF, 1), AABBUtils.rotate(WEST_HALF, Direction.EAST));
        assertSame(WEST_HALF, AABBUtils.rotate(WEST_HALF, Direction.UP));
        assertNull(AABBUtils.rotate(null, 1));
        // About X the north half (z below 0.5) goes to the top half; about Z the west half goes to
        // the bottom half.
        assertEquals(new AABB(0, 0.5, 0, 1, 1, 1), AABBUtils.rotate(new AABB(0, 0, 0, 1, 1, 0.5), 1, Direction.Axis.X));
        assertEquals(new AABB(0, 0, 0, 1, 0.5, 1), AABBUtils.rotate(WEST_HALF, 1, Direction.Axis.Z));
        // NORTH is two turns, so the west half becomes the east half; null entries stay in place.
        assertArrayEquals(new AABB[] {new AABB(0.5, 0, 0, 1, 1, 1), null}, AABBUtils.rotate(new AABB[] {WEST_HALF, null}, Direction.NORTH));
    }

    @Test
    void boxesMakeShapesAndIntersectBlocks() {
        AABB low = new AABB(0, 0, 0, 1, 0.5, 1);
        // The null box is skipped and the others keep their order in the shape.
        VoxelShape shape = AABBUtils.toShape(low, null, new AABB(0, 0.5, 0, 0.5, 2, 1));
        assertEquals(List.of(low, new AABB(0, 0.5, 0, 0.5, 2, 1)), shape.toAabbs());
        assertTrue(AABBUtils.toShape((AABB[]) null).isEmpty());
        // Clipping trims to the unit block, so the box reaching y 2 is cut to y 1.
        assertEquals(List.of(low, new AABB(0, 0.5, 0, 0.5, 1, 1)), AABBUtils.clip(shape).toAabbs());

        BlockPos origin = new BlockPos(10, 64, 10);
        // The box spans x 0 to 2 from origin; its part inside the block one east is x 1 to 2,
        // which relative to that block is the unit box.
        assertEquals(AABBUtils.identity(), AABBUtils.intersect(new AABB(0, 0, 0, 2, 1, 1), origin, origin.offset(1, 0, 0)));
        // The unit box lies wholly in origin, so nothing is inside the neighbour and the result is
        // null.
        assertNull(AABBUtils.intersect(AABBUtils.IDENTITY, origin, origin.offset(1, 0, 0)));
        // Corners may come in any order, and the far block is covered fully, giving x 0 to 3.
        assertEquals(new AABB(0, 0, 0, 3, 1, 1), AABBUtils.encompassing(new BlockPos(2, 0, 0), new BlockPos(0, 0, 0)));
        assertEquals(new AABB(1, 2, 3, 2, 3, 4), AABBUtils.identity(new BlockPos(1, 2, 3)));
    }

    @Test
    void boxesAreSavedAndReadBack() {
        AABB box = new AABB(0.25, 0, 0, 1, 2, 3);
        CompoundTag tag = new CompoundTag();
        // CompoundTag also serves as ValueOutput and ValueInput here, so both write/read pairs are
        // checked on one class.
        AABBUtils.write(tag, box);
        assertEquals(box, AABBUtils.read(tag));
        CompoundTag output = new CompoundTag();
        AABBUtils.write((ValueOutput) output, box);
        assertEquals(box, AABBUtils.read((ValueInput) output));
        assertNull(AABBUtils.read(new CompoundTag()));
        assertNull(AABBUtils.read((ValueInput) new CompoundTag()));
        CompoundTag partial = new CompoundTag();
        partial.putDouble("minX", 0.5);
        // Missing keys read as 0; with only minX 0.5 the box is min 0, max 0.5 on x after AABB
        // orders its corners.
        assertEquals(new AABB(0, 0, 0, 0.5, 0, 0), AABBUtils.read(partial));
    }

    @Test
    void blockStatesAreSavedAndReadBack() {
        BlockState stone = Blocks.STONE.defaultBlockState();
        CompoundTag tag = new CompoundTag();
        BlockStateUtils.write(tag, "state", stone);
        BlockStateUtils.write(tag, "air", Blocks.AIR.defaultBlockState());
        BlockStateUtils.write(tag, "none", null);
        // Air, null and a value that is not a block state all read back as null, or as the default
        // given.
        tag.putDouble("bad", 1);
        assertSame(stone, BlockStateUtils.read(tag, "state"));
        assertSame(stone, BlockStateUtils.read((ValueInput) tag, "state"));
        for (String key : List.of("air", "none", "bad")) {
            assertNull(BlockStateUtils.read(tag, key));
            assertNull(BlockStateUtils.read((ValueInput) tag, key));
            assertSame(stone, BlockStateUtils.read(tag, key, stone));
            assertSame(stone, BlockStateUtils.read((ValueInput) tag, key, stone));
        }
        // Writing null stores no key at all.
        assertFalse(tag.contains("none"));
        BlockStateUtils.write((ValueOutput) tag, "output", stone);
        BlockStateUtils.write((ValueOutput) tag, "null output", null);
        assertSame(stone, BlockStateUtils.read(tag, "output"));
        assertFalse(tag.contains("null output"));
        assertSame(stone, BlockStateUtils.fromBlock(Blocks.STONE));
        assertNull(BlockStateUtils.fromBlock(null));
    }

    @Test
    void blockEntitiesAreFoundByTypeAndNotifiedOnTheServer() {
        // TestMod must be loaded so MULTIBLOCK_PART is registered before the block is placed.
        assertNotNull(TestMod.LOADED);
        BlockPos pos = new BlockPos(0, 64, 0);
        Level server = new Level(false);
        server.setBlock(pos, MalisisCoreRegistries.MULTIBLOCK_PART.get().defaultBlockState(), 3);
        MultiBlockPartBlockEntity entity = BlockEntityUtils.getBlockEntity(MultiBlockPartBlockEntity.class, server, pos);
        assertSame(server.getBlockEntity(pos), entity);
        // A block entity that is not of the asked type gives null rather than throwing.
        assertNull(BlockEntityUtils.getBlockEntity(Runnable.class, server, pos));
        assertNull(BlockEntityUtils.getBlockEntity(MultiBlockPartBlockEntity.class, server, pos.offset(0, 1, 0)));
        assertNull(BlockEntityUtils.getBlockEntity(MultiBlockPartBlockEntity.class, null, pos));
        assertNull(BlockEntityUtils.getBlockEntity(MultiBlockPartBlockEntity.class, server, null));

        // On a server Level the entity is marked changed and a block update is sent for its
        // position.
        BlockEntityUtils.notifyUpdate(entity);
        assertEquals(Set.of(pos), server.changedBlockEntities);
        assertEquals(List.of(pos), server.sentBlockUpdates);
        Level client = new Level(true);
        client.setBlock(pos, entity.getBlockState(), 3);
        BlockEntityUtils.notifyUpdate(client.getBlockEntity(pos));
        assertEquals(Set.of(pos), client.changedBlockEntities);
        // On a client Level it is only marked changed; no update is sent.
        assertEquals(List.of(), client.sentBlockUpdates);
        BlockEntityUtils.notifyUpdate(null);
    }

    @Test
    void directionsTurnAboutY() {
        // Counts are in Direction.values() order DOWN, UP, NORTH, SOUTH, WEST, EAST; vertical
        // faces count as zero turns.
        assertEquals(List.of(0, 0, 2, 0, 3, 1), Stream.of(Direction.values()).map(DirectionUtils::getRotationCount).toList());
        // WEST is three turns of 90 degrees, so 270.
        assertEquals(270f, DirectionUtils.getRotationAngle(Direction.WEST));
        assertEquals(Direction.WEST, DirectionUtils.rotate(Direction.NORTH, 1));
        assertEquals(Direction.EAST, DirectionUtils.rotate(Direction.NORTH, -1));
        // Six turns wrap to two, so NORTH goes to SOUTH.
        assertEquals(Direction.SOUTH, DirectionUtils.rotate(Direction.NORTH, 6));
        assertEquals(Direction.UP, DirectionUtils.rotate(Direction.UP, 1));
    }

    @Test
    void aTimerCountsFromTheLevelsGameTime() {
        Level level = new Level(false);
        level.setGameTime(100);
        Timer timer = new Timer();
        timer.start(level);
        level.setGameTime(130);
        // Started at 100 and now at 130, so 30 ticks; elapsedTime adds the partial tick, giving
        // 30.5.
        assertEquals(30, timer.elapsedTick(level));
        assertEquals(30.5f, timer.elapsedTime(level, 0.5f));
        // The start moves 20 ticks past now (150), so the elapsed count is -20.
        timer.setRelativeStart(level, 20);
        assertEquals(-20, timer.elapsedTick(level));

        // With no Level the start is 0, a relative start is taken from 0, and elapsed ticks stay
        // 0.
        timer.start(null);
        assertEquals(0, timer.getStart());
        timer.setRelativeStart(null, 5);
        assertEquals(5, timer.getStart());
        assertEquals(0, timer.elapsedTick(null));
        assertEquals(0.5f, timer.elapsedTime(null, 0.5f));
    }
}
