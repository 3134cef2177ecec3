/*
 * Client-only entrypoint for the same mod id. Its constructor subscribes two handlers on the mod
 * event bus: one registers the OBJ model cache as a reload listener, so parsed models are dropped
 * whenever client resources reload, and the other attaches client extensions to the multiblock
 * part block.
 */
package dalvevio.malisiscorerevived.client;

import dalvevio.malisiscorerevived.MalisisCore;
import dalvevio.malisiscorerevived.client.model.ObjModelCache;
import dalvevio.malisiscorerevived.client.multiblock.MultiBlockPartClientExtensions;
import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side entrypoint. Registers reload listeners and client extensions.
 */
@Mod(value = MalisisCore.MODID, dist = Dist.CLIENT)
public class MalisisCoreClient {

    public MalisisCoreClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(MalisisCoreClient::onRegisterReloadListeners);
        modEventBus.addListener(MalisisCoreClient::onRegisterClientExtensions);
    }

    private static void onRegisterReloadListeners(AddClientReloadListenersEvent event) {
        // The listener is keyed malisiscore:obj_models. INSTANCE is the same cache that
        // ObjModelCache.get reads, so this registration is what clears that cache on reload.
        event.addListener(MalisisCore.id("obj_models"), ObjModelCache.INSTANCE);
    }

    private static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // The block is resolved through get() inside the handler, rather than being read when the
        // entrypoint is constructed.
        event.registerBlock(new MultiBlockPartClientExtensions(), MalisisCoreRegistries.MULTIBLOCK_PART.get());
    }
}
