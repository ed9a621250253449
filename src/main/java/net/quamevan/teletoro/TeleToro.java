/*
 * Sets up the mod's content and startup hooks. Deferred registers for blocks, items, an entity
 * type, a block entity type, a chunk generator codec and a creative tab are created when the class
 * loads, and their entries are filled in later as registry events fire. The constructor hooks each
 * register and two listeners onto the mod event bus, and puts the instance on the game bus. Items
 * reach the custom tab in register order, and block items whose names match portal or ender blocks
 * are also added to the vanilla building blocks tab.
 */
package net.quamevan.teletoro;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.quamevan.teletoro.blocks.EnderBlock;
import net.quamevan.teletoro.blocks.EnderOre;
import net.quamevan.teletoro.blocks.LinkedTeletoryPortalBlock;
import net.quamevan.teletoro.blocks.LinkedTeletoryPortalBlockEntity;
import net.quamevan.teletoro.blocks.TeletoryPortalBlock;
import net.quamevan.teletoro.entities.TeletoryPearlEntity;
import net.quamevan.teletoro.items.EnderBoots;
import net.quamevan.teletoro.items.TeletoryPearl;
import net.quamevan.teletoro.items.TeletoryPortalLinker;
import net.quamevan.teletoro.world.TeletoryChunkGenerator;

/**
The main class for the TeleToro mod.
*/
@Mod(TeleToro.MODID)
public class TeleToro {

    public static final String MODID = "teletoro";
    public static final String MODNAME = "TeleToro";
    public static final String VERSION = "1.21.8-1";
    /**
     * TeleToroUtil logs through this same logger.
     */
    public static final org.slf4j.Logger LOGGER = LogUtils.getLogger();

    // Deferred registers
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * The contents and icon of the custom tab are built from this register's entries.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    /**
     * This register stores the generator's codec, not generator instances.
     */
    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS = DeferredRegister.create(Registries.CHUNK_GENERATOR, MODID);

    // Blocks
    public static final DeferredBlock<Block> ENDER_BLOCK = BLOCKS.registerBlock("enderblock", EnderBlock::new);
    public static final DeferredBlock<Block> ENDER_ORE = BLOCKS.registerBlock("enderore", EnderOre::new);
    public static final DeferredBlock<Block> TELETORY_PORTAL = BLOCKS.registerBlock("teletoryportalblock", TeletoryPortalBlock::new);
    /**
     * The block entity type below names this block as its only valid block.
     */
    public static final DeferredBlock<Block> LINKED_TELETORY_PORTAL = BLOCKS.registerBlock("linkedteletoryportalblock", LinkedTeletoryPortalBlock::new);

    // Items
    public static final DeferredItem<Item> TELETORY_PEARL = ITEMS.registerItem("teletorypearl", TeletoryPearl::new);
    public static final DeferredItem<Item> TELETORY_PORTAL_LINKER = ITEMS.registerItem("teletory_portal_linker", TeletoryPortalLinker::new);
    public static final DeferredItem<Item> ENDER_BOOTS = ITEMS.registerItem("ender_boots", EnderBoots::new);
    /**
     * Each block item uses its block's exact path, which lets addCreative pair a block with its
     * item by comparing paths.
     */
    public static final DeferredItem<BlockItem> ENDER_BLOCK_ITEM = ITEMS.registerSimpleBlockItem("enderblock", ENDER_BLOCK);
    public static final DeferredItem<BlockItem> ENDER_ORE_ITEM = ITEMS.registerSimpleBlockItem("enderore", ENDER_ORE);
    public static final DeferredItem<BlockItem> TELETORY_PORTAL_ITEM = ITEMS.registerSimpleBlockItem("teletoryportalblock", TELETORY_PORTAL);
    public static final DeferredItem<BlockItem> LINKED_TELETORY_PORTAL_ITEM = ITEMS.registerSimpleBlockItem("linkedteletoryportalblock", LINKED_TELETORY_PORTAL);

    // Entity Types
    public static final Supplier<EntityType<TeletoryPearlEntity>> TELETORY_PEARL_ENTITY = ENTITY_TYPES.register("teletory_pearl", () ->
            EntityType.Builder.<TeletoryPearlEntity>of(TeletoryPearlEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(MODID, "teletory_pearl"))));

    // Block Entity Types
    public static final Supplier<BlockEntityType<LinkedTeletoryPortalBlockEntity>> LINKED_TELETORY_PORTAL_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("linked_teletory_portal_block_entity", () ->
            new BlockEntityType<>(LinkedTeletoryPortalBlockEntity::new, LINKED_TELETORY_PORTAL.get()));

    // Chunk Generators
    public static final Supplier<MapCodec<TeletoryChunkGenerator>> TELETORY_CHUNK_GENERATOR = CHUNK_GENERATORS.register("teletory", () ->
            TeletoryChunkGenerator.CODEC);

    // Creative Tab
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    /**
     * The icon comes from the first entry the item register reports, and falls back to a vanilla
     * ender pearl if there are none.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TELETORO_TAB = CREATIVE_MODE_TABS.register("teletoro_tab", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.teletoro"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ITEMS.getEntries().stream().findFirst().map(item -> item.get().getDefaultInstance()).orElse(Items.ENDER_PEARL.getDefaultInstance()))
                    .displayItems((parameters, output) -> {
                        // The tab shows every item entry, block items included, so the blocks
                        // appear here as well as in the building blocks tab.
                        ITEMS.getEntries().forEach(item -> output.accept(item.get()));
                    })
                    .build());

    // The constructor for the mod class
    public TeleToro(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for event loading
        modEventBus.addListener(this::commonSetup);

        // Register deferred registers
        BLOCKS.register(modEventBus);
        // Each register adds its entries only if it is hooked onto the mod bus here, during
        // construction, before the registry events fire.
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        CHUNK_GENERATORS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register ourselves for server and other game events we are interested in
        NeoForge.EVENT_BUS.register(this);

        // Register creative tab items
        modEventBus.addListener(this::addCreative);
    }

    /**
     * Only logs; nothing depends on its timing.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("TeleToro mod initialization complete");
    }

    // Add items to existing creative tabs
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab being built, and only the vanilla building blocks tab
        // gets extra entries.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            // Example: the block path "teletoryportalblock" contains "portal", so the item with
            // the same path is added. The other three paths contain "ender" or "portal", so all
            // four block items end up in this tab.
            BLOCKS.getEntries().forEach(block -> {
                if (block.getId().getPath().contains("portal") || block.getId().getPath().contains("ender")) {
                    // Only items whose path equals a block's path are picked, so "ender_boots" is
                    // skipped even though it contains "ender", because no block has that path.
                    ITEMS.getEntries().stream()
                            .filter(item -> item.getId().getPath().equals(block.getId().getPath()))
                            .findFirst()
                            .ifPresent(item -> event.accept(item.get()));
                }
            });
        }
    }

    /**
     * This handler gets called because the constructor put this instance on NeoForge.EVENT_BUS,
     * which carries server lifecycle events.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("TeleToro mod server starting");
    }
}
