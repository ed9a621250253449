// Stand-in for the game's CreativeModeTabs: the two vanilla tabs the mod names, listing no vanilla items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", "itemGroup.buildingBlocks");
    public static final ResourceKey<CreativeModeTab> COMBAT = register("combat", "itemGroup.combat");

    /**
     * Registers on class load; the game only creates keys here and registers tabs during
     * bootstrap.
     */
    private static ResourceKey<CreativeModeTab> register(String name, String title) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.CREATIVE_MODE_TAB.register(id, CreativeModeTab.builder().title(Component.translatable(title)).build());
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
    }
}
