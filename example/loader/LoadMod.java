// Does the loader's part, which NeoForge does in the game: builds the mod event bus, constructs the mod's @Mod
// classes with it, and posts the registration events in the loader's order. Then prints what the mod registered,
// read back from the host's side.
package loader;

import dalvevio.malisiscorerevived.MalisisCore;
import dalvevio.malisiscorerevived.client.MalisisCoreClient;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class LoadMod {
    /** The client events after the mod has handled them. */
    public record Loaded(RegisterClientExtensionsEvent clientExtensions, AddClientReloadListenersEvent reloadListeners) {
    }

    public static Loaded load() {
        IEventBus modEventBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new MalisisCore(modEventBus, container);
        new MalisisCoreClient(modEventBus, container);

        modEventBus.post(new RegisterEvent(Registries.BLOCK));
        modEventBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE));
        return new Loaded(modEventBus.post(new RegisterClientExtensionsEvent()),
                modEventBus.post(new AddClientReloadListenersEvent()));
    }

    public static void main(String[] args) {
        Loaded loaded = load();
        print("block", Registries.BLOCK);
        print("block entity type", Registries.BLOCK_ENTITY_TYPE);
        loaded.reloadListeners().getListeners().forEach((id, listener) ->
                System.out.println("reload listener: " + id + " -> " + listener.getClass().getSimpleName()));
        loaded.clientExtensions().getBlocks().forEach((block, extensions) ->
                System.out.println("client extensions: " + extensions.getClass().getSimpleName() + " for " + Registries.BLOCK.getKey(block)));
    }

    private static void print(String kind, Registry<?> registry) {
        for (Identifier id : registry.keySet())
            if (id.getNamespace().equals(MalisisCore.MODID))
                System.out.println(kind + ": " + id + " -> " + registry.getValue(id).getClass().getSimpleName());
    }
}
