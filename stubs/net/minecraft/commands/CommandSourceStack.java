// Stand-in for the game's CommandSourceStack: who runs a command, and in which level.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Holds only server, level and entity, with no position, permission or output.
 */
public record CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity) {
}
