// Stands in for the host (Minecraft's client): resources read from the classpath, and the block models, block
// colours and atlas sprites that the host fills.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();
    private final Map<SpriteId, TextureAtlasSprite> sprites = new HashMap<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Reads {@code assets/<namespace>/<path>} from the classpath. */
    public ResourceManager getResourceManager() {
        // Minecraft's own resource manager reads the loaded resource packs; this stub looks only
        // on the classpath, so pack order and overrides play no part.
        return id -> Optional.ofNullable(Minecraft.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()))
                .map(url -> (Resource) url::openStream);
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    /** The sprites of every atlas. */
    public Map<SpriteId, TextureAtlasSprite> getAtlasManager() {
        return sprites;
    }

    public static class ModelManager {
        private final Map<BlockState, BlockStateModel> blockStateModels = new HashMap<>();

        public Map<BlockState, BlockStateModel> getBlockStateModelSet() {
            return blockStateModels;
        }
    }

    public static class BlockColors {
        private final Map<Block, List<BlockTintSource>> tintSources = new HashMap<>();

        public void register(Block block, BlockTintSource... sources) {
            tintSources.put(block, List.of(sources));
        }

        /** Null when the block has no source at that tint index. */
        public @Nullable BlockTintSource getTintSource(BlockState state, int tintIndex) {
            List<BlockTintSource> sources = tintSources.getOrDefault(state.getBlock(), List.of());
            return tintIndex >= 0 && tintIndex < sources.size() ? sources.get(tintIndex) : null;
        }
    }
}
