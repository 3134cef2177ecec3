/*
 * Handles client-side particles for multiblock part blocks. Hitting a part spawns no particles.
 * Breaking a part spawns destroy particles at the part's own position, drawn from the block state
 * at its controller's position.
 */
package dalvevio.malisiscorerevived.client.multiblock;

import dalvevio.malisiscorerevived.multiblock.MultiBlockPartBlock;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

import org.jspecify.annotations.Nullable;

// Suppresses hit effects of part blocks and spawns their destroy effects with the controller's state.
public class MultiBlockPartClientExtensions implements IClientBlockExtensions {

    @Override
    public boolean addHitEffects(BlockState state, Level level, @Nullable HitResult target, ParticleEngine manager) {
        // Returning true means no default hit particles are added.
        return true;
    }

    @Override
    public boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine manager) {
        BlockPos origin = MultiBlockPartBlock.getControllerPos(level, pos);
        // When the part has no controller position, nothing is spawned. True is still returned, so
        // no default destroy particles appear either.
        if (origin != null) {
            level.addDestroyBlockEffect(pos, level.getBlockState(origin));
        }
        return true;
    }
}
