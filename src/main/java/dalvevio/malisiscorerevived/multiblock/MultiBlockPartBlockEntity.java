package dalvevio.malisiscorerevived.multiblock;

import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** Held by every {@link MultiBlockPartBlock}: remembers the origin of the multiblock that the part belongs to. */
public class MultiBlockPartBlockEntity extends BlockEntity {
	private @Nullable BlockPos origin;

	public MultiBlockPartBlockEntity(BlockPos pos, BlockState state) {
		super(MalisisCoreRegistries.MULTIBLOCK_PART_ENTITY.get(), pos, state);
	}

	public @Nullable BlockPos getOrigin() {
		return origin;
	}

	public void setOrigin(BlockPos origin) {
		this.origin = origin;
		setChanged();
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// A null origin writes no key, and loads back as null.
		output.storeNullable("origin", BlockPos.CODEC, origin);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		origin = input.read("origin", BlockPos.CODEC).orElse(null);
	}

	/** Clients need the origin for the part's shapes and destroy particles. */
	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return saveWithoutMetadata(registries);
	}

	@Override
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
