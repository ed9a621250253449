package net.quamevan.teletoro;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class TeleToroUtil {

    public enum TeleportorType {
        TELETORY_PEARL, TELETORY_PORTAL, LINKED_TELETORY_PORTAL, FALL
    }

    /**
     * Teleports a player to and from the Teletory dimension
     */
    public static void teleportPlayerToTeletory(ServerPlayer player, TeleportorType type) {
        // Get current dimension
        ServerLevel currentLevel = player.level();
        // Both are assigned in either branch before use.
        ServerLevel targetLevel;
        BlockPos targetPos;

        // Determine if player is in Teletory already or not
        if (Teletory.isInTeletory(currentLevel)) {
            // Player is in Teletory, teleport to Overworld
            targetLevel = player.getServer().getLevel(Level.OVERWORLD);
            // getLevel returns null when the dimension is not loaded. The player is then left
            // where they are.
            if (targetLevel == null) {
                TeleToro.LOGGER.error("Overworld dimension is null!");
                return;
            }
            // Convert Teletory coordinates back to Overworld
            targetPos = Teletory.convertFromTeletory(player.blockPosition());
            TeleToro.LOGGER.info("Teleporting player {} from Teletory back to Overworld at {}", player.getName().getString(), targetPos);
        } else {
            // Player is in Overworld or other dimension, teleport to Teletory
            targetLevel = player.getServer().getLevel(Teletory.TELETORY_DIMENSION);
            if (targetLevel == null) {
                TeleToro.LOGGER.error("Teletory dimension is null! Is it properly registered?");
                return;
            }
            // Convert current coordinates to corresponding Teletory position
            targetPos = Teletory.convertCoordinates(player.blockPosition());
            TeleToro.LOGGER.info("Teleporting player {} to Teletory at {}", player.getName().getString(), targetPos);
        }

        // Find safe landing position
        targetPos = findSafeLandingPosition(targetLevel, targetPos);

        // Teleport player to target dimension using server command
        teleportPlayerToDimension(player, targetLevel, targetPos);
    }

    /**
     * Teleports a player to a specific dimension using server commands
     */
    public static void teleportPlayerToDimension(ServerPlayer player, ServerLevel targetLevel, BlockPos targetPos) {
        // If player is already in the target dimension, just teleport them
        if (player.level() == targetLevel) {
            // The 0.5 offset puts the player in the centre of the block rather than on its corner.
            player.teleportTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5);
            return;
        }
        
        // Teleport player to target dimension using server command
        TeleToro.LOGGER.info("Teleporting player {} from {} to {} at {}", 
                player.getName().getString(), 
                player.level().dimension().location(), 
                targetLevel.dimension().location(), 
                targetPos);
        
        // %d formatting passes whole block coordinates only, and the player is selected by name.
        String command = String.format("execute in %s run tp %s %d %d %d", 
                targetLevel.dimension().location().toString(),
                player.getName().getString(), 
                targetPos.getX(), 
                targetPos.getY(), 
                targetPos.getZ());
        
        // Runs with the server's own command source, so the player's permission level does not
        // matter.
        player.getServer().getCommands().performPrefixedCommand(player.getServer().createCommandSourceStack(), command);
        TeleToro.LOGGER.info("Executed teleport command: {}", command);
    }

    /**
     * Find a safe landing position in the target dimension
     */
    private static BlockPos findSafeLandingPosition(ServerLevel level, BlockPos pos) {
        // Check if we're in the Teletory dimension
        if (Teletory.isInTeletory(level)) {
            // Teletory uses the island search instead of the column scan below.
            return findNearestIslandPosition(level, pos);
        }
        
        // For other dimensions, start from the target Y position and move up to find a safe spot
        for (int y = Math.max(pos.getY(), level.getMinY()); y < level.getMaxY() - 2; y++) {
            BlockPos testPos = new BlockPos(pos.getX(), y, pos.getZ());
            
            if (isSafeLocation(level, testPos)) {
                return testPos;
            }
        }
        
        // If no safe position found, return the original position
        return pos;
    }
    
    /**
     * Find the nearest island position by searching growing squares around the center position
     */
    private static BlockPos findNearestIslandPosition(ServerLevel level, BlockPos centerPos) {
        // The radii are 64, 128, 192 and 256. Each pass rescans the whole square, so the sample
        // count is 81 + 289 + 625 + 1089 = 2084 points. Each point costs up to 25 × 6 = 150 block
        // reads.
        int maxRadius = 256; // Search up to 256 blocks away
        
        // Search in expanding squares, one sample point per 16 blocks
        for (int radius = 64; radius <= maxRadius; radius += 64) {
            // Within a square, the hit closest to the center is returned.
            BlockPos nearest = null;
            for (int x = centerPos.getX() - radius; x <= centerPos.getX() + radius; x += 16) {
                for (int z = centerPos.getZ() - radius; z <= centerPos.getZ() + radius; z += 16) {
                    // Check this chunk for island surface
                    BlockPos chunkCenter = new BlockPos(x, 0, z);
                    BlockPos islandPos = findIslandSurfaceInChunk(level, chunkCenter);
                    if (islandPos != null && (nearest == null || islandPos.distSqr(centerPos) < nearest.distSqr(centerPos))) {
                        nearest = islandPos;
                    }
                }
            }
            if (nearest != null) {
                TeleToro.LOGGER.info("Found island at {} for teleportation", nearest);
                return nearest;
            }
        }
        
        // If no island found, default to Y=12
        TeleToro.LOGGER.warn("No safe island found for teleportation, defaulting to Y=12");
        // This position is not checked for ground or clearance.
        return new BlockPos(centerPos.getX(), 12, centerPos.getZ());
    }
    
    /**
     * Search for island surface in a chunk
     * Looks for coarse dirt blocks that are part of the island
     */
    private static BlockPos findIslandSurfaceInChunk(ServerLevel level, BlockPos chunkPos) {
        // Look through a few sample points in the chunk
        for (int x = -8; x <= 8; x += 4) {
            for (int z = -8; z <= 8; z += 4) {
                // Look from high Y down for coarse dirt
                for (int y = 13; y >= 8; y--) {
                    BlockPos testPos = new BlockPos(chunkPos.getX() + x, y, chunkPos.getZ() + z);
                    if (level.getBlockState(testPos).getBlock() == Blocks.COARSE_DIRT) {
                        // Check if this is surface (air above)
                        if (level.getBlockState(testPos.above()).isAir() && 
                            level.getBlockState(testPos.above(2)).isAir()) {
                            // Found a surface block, return Y+1 for teleport position
                            return testPos.above();
                        }
                    }
                }
            }
        }
        // Null tells the caller to try the next sample point.
        return null;
    }
    
    /**
     * Check if a location is safe for the player (2-block height clearance and solid ground)
     */
    public static boolean isSafeLocation(Level level, BlockPos pos) {
        // Any non-air block below counts as ground, including liquids.
        return level.getBlockState(pos).isAir() && 
               level.getBlockState(pos.above()).isAir() && 
               !level.getBlockState(pos.below()).isAir();
    }
}
