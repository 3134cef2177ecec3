/*
 * Mod entrypoint that NeoForge constructs with the mod event bus. It passes that bus to the
 * registry class so it can attach its registrations, and it offers a helper that builds
 * identifiers under the mod id.
 */
package dalvevio.malisiscorerevived;

import com.mojang.logging.LogUtils;

import dalvevio.malisiscorerevived.registry.MalisisCoreRegistries;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(MalisisCore.MODID)
public class MalisisCore {
    public static final String MODID = "malisiscore";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MalisisCore(IEventBus modEventBus, ModContainer modContainer) {
        MalisisCoreRegistries.register(modEventBus);
    }

    /** Creates a {@link Identifier} in the {@value #MODID} namespace. */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
