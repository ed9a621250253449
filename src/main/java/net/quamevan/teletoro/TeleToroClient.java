package net.quamevan.teletoro;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = TeleToro.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = TeleToro.MODID, value = Dist.CLIENT)
public class TeleToroClient {
    public TeleToroClient(ModContainer container) {
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Renderer registration is deferred with enqueueWork because client setup runs in parallel
        // with other mods, and the queued work then runs on the main thread.
        event.enqueueWork(() -> {
            EntityRenderers.register(TeleToro.TELETORY_PEARL_ENTITY.get(), ThrownItemRenderer::new);
        });
        
        TeleToro.LOGGER.info("TeleToro client setup complete");
        // No world is loaded during setup, so this logs the signed-in session's account name.
        TeleToro.LOGGER.info("Player: {}", Minecraft.getInstance().getUser().getName());
    }
}
