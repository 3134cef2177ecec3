/*
 * Lazily parses OBJ files from client resources and keeps one ObjModel per identifier. get loads a
 * model on its first request through computeIfAbsent. A missing file or a parse error is logged
 * and mapped to a shared empty model, and that empty model is cached too, so a failed load is not
 * retried until the next reload. onResourceManagerReload clears the map, so the next get reads the
 * files again.
 */
package dalvevio.malisiscorerevived.client.model;

import java.io.BufferedReader;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import dalvevio.malisiscorerevived.MalisisCore;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.jspecify.annotations.Nullable;

/**
 * Caches parsed {@link ObjModel}s, loaded from resource manager locations.
 * Invalidated on resource reload.
 */
public class ObjModelCache implements ResourceManagerReloadListener {

    public static final ObjModelCache INSTANCE = new ObjModelCache();
    /**
     * A shared model with no groups, so rendering it draws nothing.
     */
    private static final ObjModel EMPTY = new ObjModel();

    private final Map<Identifier, ObjModel> models = new ConcurrentHashMap<>();

    /**
     * @param location the full resource location of the OBJ file
     */
    public static ObjModel get(Identifier location) {
        // load never returns null, so every requested identifier, including one that failed, ends
        // up with a cached entry.
        return INSTANCE.models.computeIfAbsent(location, ObjModelCache::load);
    }

    private static @Nullable ObjModel load(Identifier location) {
        ResourceManager manager = Minecraft.getInstance().getResourceManager();
        Optional<Resource> resource = manager.getResource(location);
        if (resource.isEmpty()) {
            MalisisCore.LOGGER.error("OBJ model {} not found", location);
            return EMPTY;
        }
        // try-with-resources closes the reader even when parsing throws. Any exception, such as a
        // malformed number or an out-of-range face index, is caught below and turns into EMPTY.
        try (BufferedReader reader = resource.get().openAsReader()) {
            return ObjModel.parse(reader);
        } catch (Exception e) {
            MalisisCore.LOGGER.error("Failed to load OBJ model {}", location, e);
            return EMPTY;
        }
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // Models are not re-parsed here; each one is reloaded lazily on its next get.
        models.clear();
    }
}
