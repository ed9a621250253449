// Stand-in launcher in place of the game client's entry: loads the mod as FML does, then reads console lines as a player types them.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    public static MinecraftServer server;
    public static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        // Only a --username pair given first is read; the game's Main parses many launch options.
        boot(args.length > 1 && args[0].equals("--username") ? args[1] : "Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The game's Main opens a window instead; here each nonblank line runs until input ends or
        // a line reads stop, and a failing line only prints its message.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    run(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e.getMessage());
                }
            }
        }
    }

    public static synchronized void boot(String username) throws Exception {
        // A second boot returns at once, keeping the first player's name.
        if (server != null) {
            return;
        }
        Path toml = Path.of(Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI());
        Path root = toml.getParent().getParent();
        Matcher modIdMatch = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        modIdMatch.find();
        String modId = modIdMatch.group(1);
        Component.loadLanguage(modId);
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, CreativeModeTabs.class)) {
            Class.forName(vanilla.getName());
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        new Minecraft(new User(username));
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                try {
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                } catch (NoSuchMethodException e) {
                    // Only these two constructor shapes are tried; NeoForge's mod loader also
                    // accepts constructors taking Dist.
                    type.getConstructor(ModContainer.class).newInstance(container);
                }
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                modBus.register(type);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        }
        MinecraftServer starting = new MinecraftServer();
        // Apart from this generator-less Overworld, only the mod's own dimension files become
        // levels; the game also makes a generated Overworld, the Nether and the End.
        starting.addLevel(new ServerLevel(starting, Level.OVERWORLD, null, -64, 384));
        try (Stream<Path> dimensions = Files.list(root.resolve("data/" + modId + "/dimension"))) {
            for (Path file : dimensions.toList()) {
                JsonObject dimension = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                JsonObject generator = dimension.getAsJsonObject("generator");
                MapCodec<? extends ChunkGenerator> codec = BuiltInRegistries.CHUNK_GENERATOR.getValue(ResourceLocation.parse(generator.get("type").getAsString()));
                ResourceLocation type = ResourceLocation.parse(dimension.get("type").getAsString());
                JsonObject dimensionType = JsonParser.parseString(Files.readString(root.resolve(
                        "data/" + type.getNamespace() + "/dimension_type/" + type.getPath() + ".json"))).getAsJsonObject();
                String path = file.getFileName().toString().replaceFirst("\\.json$", "");
                starting.addLevel(new ServerLevel(starting, ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(modId, path)),
                        codec.decode(generator), dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt()));
            }
        }
        player = starting.addPlayer(username);
        server = starting;
        // ServerStartingEvent goes to NeoForge's game bus only after the player is added; in the
        // game it fires before any player joins.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public static void run(String line) {
        String[] args = line.split("\\s+");
        ServerLevel level = player.level();
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        switch (args[0]) {
            case "tick" -> {
                int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.tick();
                }
                System.out.println("Ran " + ticks + " tick(s)");
            }
            case "block" -> System.out.println(level.getBlockState(pos(args)));
            case "tab" -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(ResourceLocation.parse(args[1]))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown tab " + args[1]));
                System.out.println(tab.getDisplayName().getString() + ", icon " + tab.getIconItem());
                tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack));
            }
            case "status" -> {
                System.out.printf("%s in %s at %.2f %.2f %.2f, health %.1f, portal cooldown %d%n", player.getName().getString(),
                        level.dimension().location(), player.getX(), player.getY(), player.getZ(), player.getHealth(), player.getPortalCooldown());
                System.out.println("  held: " + held + (held.isEmpty() ? "" : ", damage " + held.getDamageValue()
                        + ", custom data " + held.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)));
                System.out.println("  feet: " + player.getItemBySlot(EquipmentSlot.FEET));
                if (level.getGenerator() != null) {
                    List<String> info = new ArrayList<>();
                    level.getGenerator().addDebugScreenInfo(info, null, player.blockPosition());
                    info.forEach(text -> System.out.println("  " + text));
                }
            }
            case "use" -> System.out.println(heldItem(held).use(level, player, InteractionHand.MAIN_HAND));
            case "useon" -> System.out.println(heldItem(held).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos(args)))));
            case "mine" -> {
                BlockState state = level.getBlockState(pos(args));
                List<ItemStack> drops = !state.requiresCorrectToolForDrops() || held.isCorrectToolForDrops(state)
                        ? state.getDrops(new LootParams.Builder()) : List.of();
                level.setBlock(pos(args), Blocks.AIR.defaultBlockState(), 3);
                System.out.println("Broke " + state + ", drops " + drops);
            }
            // Unlike the game's /reload, which reloads data packs, this saves each loaded block
            // entity and rebuilds it from the saved tag.
            case "reload" -> {
                int count = 0;
                for (ChunkAccess chunk : server.getAllLevels().stream().flatMap(each -> each.getLoadedChunks().stream()).toList()) {
                    for (BlockEntity blockEntity : chunk.getBlockEntities()) {
                        CompoundTag tag = blockEntity.saveCustomOnly();
                        chunk.removeBlockEntity(blockEntity.getBlockPos());
                        BlockEntity loaded = blockEntity.getType().create(blockEntity.getBlockPos(), blockEntity.getBlockState());
                        loaded.loadCustomOnly(new ValueInput(tag));
                        chunk.setBlockEntity(loaded);
                        count++;
                    }
                }
                System.out.println("Reloaded " + count + " block entities");
            }
            default -> server.getCommands().performPrefixedCommand(new CommandSourceStack(server, level, player), line);
        }
    }

    private static BlockPos pos(String[] args) {
        return new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    private static Item heldItem(ItemStack held) {
        if (held.isEmpty()) {
            throw new IllegalStateException("Nothing in hand");
        }
        return held.getItem();
    }
}
