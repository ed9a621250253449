// Stand-in for the game's Commands: runs setblock, give, tp and execute in.
package net.minecraft.commands;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class Commands {
    /**
     * Splits on whitespace and knows only execute in, setblock, give and tp; bad input throws an
     * exception to the caller, where the game parses with its Brigadier dispatcher and reports
     * failures to the command source.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String[] args = command.replaceFirst("^/", "").trim().split("\\s+");
        MinecraftServer server = source.server();
        switch (args[0]) {
            case "execute" -> {
                if (args.length < 5 || !args[1].equals("in") || !args[3].equals("run")) {
                    throw new IllegalArgumentException("Usage: execute in <dimension> run <command>");
                }
                ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(args[2])));
                if (level == null) {
                    throw new IllegalArgumentException("Unknown dimension " + args[2]);
                }
                performPrefixedCommand(new CommandSourceStack(server, level, source.entity()), String.join(" ", Arrays.copyOfRange(args, 4, args.length)));
            }
            case "setblock" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(args[4]))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown block " + args[4]));
                source.level().setBlock(pos, block.defaultBlockState(), 3);
                System.out.println("Changed the block at " + pos + " in " + source.level().dimension().location() + " to " + args[4]);
            }
            case "give" -> {
                Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(args[2]))
                        .orElseThrow(() -> new IllegalArgumentException("Unknown item " + args[2]));
                ItemStack stack = new ItemStack(item, args.length > 3 ? Integer.parseInt(args[3]) : 1);
                // Replaces whatever the player holds in the main hand, where the game's give adds
                // the stack to the inventory.
                server.getPlayer(args[1]).setItemInHand(InteractionHand.MAIN_HAND, stack);
                System.out.println("Gave " + stack + " to " + args[1]);
            }
            case "tp" -> {
                if (args.length < 4 || args.length > 7) {
                    throw new IllegalArgumentException("Usage: tp [<player>] <x> <y> <z> [<yRot> <xRot>]");
                }
                int at = args.length % 2 == 1 ? 2 : 1;
                Entity entity = at == 2 ? server.getPlayer(args[1]) : source.entity();
                entity.teleportTo(source.level(), Double.parseDouble(args[at]), Double.parseDouble(args[at + 1]), Double.parseDouble(args[at + 2]));
                if (args.length - at == 5) {
                    entity.setYRot(Float.parseFloat(args[at + 3]));
                    entity.setXRot(Float.parseFloat(args[at + 4]));
                }
                System.out.println("Teleported " + entity.getName().getString() + " to " + source.level().dimension().location() + " "
                        + entity.getX() + " " + entity.getY() + " " + entity.getZ());
            }
            default -> throw new IllegalArgumentException("Unknown command " + args[0]);
        }
    }
}
