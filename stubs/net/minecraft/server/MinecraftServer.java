// Stand-in for the game's MinecraftServer: its levels, players, commands and ticks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public List<ServerLevel> getAllLevels() {
        return List.copyOf(levels.values());
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(getLevel(Level.OVERWORLD), name);
        player.teleportTo(0, 64, 0);
        getLevel(Level.OVERWORLD).addFreshEntity(player);
        players.add(player);
        return player;
    }

    public ServerPlayer getPlayer(String name) {
        return players.stream().filter(player -> player.getName().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player named " + name));
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, getLevel(Level.OVERWORLD), null);
    }

    public void tick() {
        List<Entity> entities = getAllLevels().stream().flatMap(level -> level.getAllEntities().stream()).toList();
        entities.forEach(Entity::tick);
        for (Entity entity : entities) {
            if (!entity.isRemoved()) {
                BlockPos pos = entity.blockPosition();
                // Checks only the one block at the entity's position, after every entity has
                // ticked, with null as the last argument; the game checks every block the entity's
                // box touches during its own tick.
                entity.level().getBlockState(pos).entityInside(entity.level(), pos, entity, null);
            }
        }
    }
}
