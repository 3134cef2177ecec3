// Stands in for the host (Minecraft): a world of blocks and block entities by position, on the client or the
// server side. It keeps game time, build height, a border, light, and the boxes of the entities in it, and records
// what it would send to clients or show as particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class Level implements LevelAccessor, BlockAndTintGetter {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;

    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<LightLayer, Map<BlockPos, Integer>> light = new EnumMap<>(LightLayer.class);
    private final WorldBorder worldBorder = new WorldBorder();
    private long gameTime;

    public final List<AABB> entityBoxes = new ArrayList<>();
    /** Blocks whose update was sent to clients. */
    public final List<BlockPos> sentBlockUpdates = new ArrayList<>();
    /** Block entities marked changed, to be saved. */
    public final Set<BlockPos> changedBlockEntities = new HashSet<>();
    /** Destroy particles shown, and the state they show. */
    public final Map<BlockPos, BlockState> destroyEffects = new HashMap<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < MIN_Y || pos.getY() >= MIN_Y + HEIGHT;
    }

    /** True when no entity's box overlaps the shape. */
    public boolean isUnobstructed(@Nullable Entity except, VoxelShape shape) {
        for (AABB box : shape.toAabbs())
            for (AABB entity : entityBoxes)
                if (box.intersects(entity))
                    return false;
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Replaces the block and its block entity; an EntityBlock gets a new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sentBlockUpdates.add(pos);
    }

    public void blockEntityChanged(BlockPos pos) {
        changedBlockEntities.add(pos);
    }

    public void addDestroyBlockEffect(BlockPos pos, BlockState state) {
        destroyEffects.put(pos, state);
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return light.getOrDefault(layer, Map.of()).getOrDefault(pos, 0);
    }

    public void setBrightness(LightLayer layer, BlockPos pos, int brightness) {
        light.computeIfAbsent(layer, l -> new HashMap<>()).put(pos, brightness);
    }
}
