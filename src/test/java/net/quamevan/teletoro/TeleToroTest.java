/*
 * Checks, right after the game boots, that the mod has registered its blocks, items, entity, block
 * entity and chunk generator under the teletoro namespace. It also checks that the mod built its
 * own creative tab, added its blocks to the building blocks tab and registered a renderer for its
 * pearl entity.
 */
package net.quamevan.teletoro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.quamevan.teletoro.world.TeletoryChunkGenerator;
import org.junit.jupiter.api.Test;

class TeleToroTest {
    /**
     * The lists are compared with equals, so registration order matters as well as the names.
     */
    private static final List<String> BLOCKS = List.of("enderblock", "enderore", "teletoryportalblock", "linkedteletoryportalblock");

    @Test
    void loadingFillsTheRegistriesTabsAndRenderers() {
        // Called only for its side effect: the first call boots the game, which fills the
        // registries read below.
        TestGame.dev();
        assertEquals(BLOCKS, paths(BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.getNamespace().equals("teletoro")).toList()));
        List<String> items = List.of("teletorypearl", "teletory_portal_linker", "ender_boots", "enderblock", "enderore", "teletoryportalblock", "linkedteletoryportalblock");
        assertEquals(items, paths(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("teletoro")).toList()));
        assertSame(TeleToro.TELETORY_PEARL_ENTITY.get(), value(BuiltInRegistries.ENTITY_TYPE, "teletoro:teletory_pearl"));
        assertSame(TeleToro.LINKED_TELETORY_PORTAL_BLOCK_ENTITY.get(), value(BuiltInRegistries.BLOCK_ENTITY_TYPE, "teletoro:linked_teletory_portal_block_entity"));
        assertSame(TeletoryChunkGenerator.CODEC, value(BuiltInRegistries.CHUNK_GENERATOR, "teletoro:teletory"));

        CreativeModeTab tab = value(BuiltInRegistries.CREATIVE_MODE_TAB, "teletoro:teletoro_tab");
        assertEquals("TeleToro", tab.getDisplayName().getString());
        // The icon must be a single pearl; an ItemStack prints as its count, then its item id.
        assertEquals("1 teletoro:teletorypearl", tab.getIconItem().toString());
        // The mod tab lists every mod item, in the same order as the registry.
        assertEquals(items, paths(tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList()));
        CreativeModeTab buildingBlocks = value(BuiltInRegistries.CREATIVE_MODE_TAB, "minecraft:building_blocks");
        // Only the four ender and portal block items may appear in the building blocks tab, and in
        // registration order.
        assertEquals(BLOCKS, paths(buildingBlocks.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList()));

        assertTrue(EntityRenderers.PROVIDERS.containsKey(TeleToro.TELETORY_PEARL_ENTITY.get()));
    }

    private static List<String> paths(List<ResourceLocation> ids) {
        return ids.stream().map(ResourceLocation::getPath).toList();
    }

    private static <T> T value(Registry<T> registry, String id) {
        return registry.getValue(ResourceLocation.parse(id));
    }
}
