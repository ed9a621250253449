package net.quamevan.teletoro.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.quamevan.teletoro.TeleToro;
import net.quamevan.teletoro.TeleToroUtil;

public class LinkedTeletoryPortalBlock extends AbstractPortalBlock implements EntityBlock {
    
    public LinkedTeletoryPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LinkedTeletoryPortalBlockEntity(pos, state);
    }
    
    @Override
    public void handleEntityInPortal(Entity entity, Level level, BlockPos pos, BlockState state) {
        // Only players on the server teleport. Other entities pass through untouched.
        if (entity instanceof ServerPlayer player && !level.isClientSide) {
            if (player.isOnPortalCooldown()) {
                return;
            }
            
            // Find the controller block entity (search around the current position in case this is a secondary portal)
            BlockPos controllerPos = findPortalController(level, pos);
            if (controllerPos == null) {
                TeleToro.LOGGER.warn("Could not find portal controller for linked portal at {}", pos);
                return;
            }
            
            BlockEntity blockEntity = level.getBlockEntity(controllerPos);
            if (blockEntity instanceof LinkedTeletoryPortalBlockEntity portalEntity) {
                TeleToro.LOGGER.info("Found linked portal entity at controller position {} for portal at {}", controllerPos, pos);
                
                // A target at the origin counts as no target, so that case uses the Teletory
                // fallback.
                if (portalEntity.hasValidTarget()) {
                    // Linked portal with target
                    TeleToro.LOGGER.info("Teleporting player {} from {} to {}", 
                        player.getName().getString(), pos, portalEntity.getTargetPosition());
                    
                    // The cooldown is set before every teleport on every path. Later ticks spent
                    // inside a portal, including one at the destination, then return early until
                    // it expires.
                    player.setPortalCooldown();
                    if (level instanceof ServerLevel serverLevel) {
                        // The player goes to the target dimension's level, or this portal's own when
                        // none is set.
                        ServerLevel targetLevel = portalEntity.getTargetDimension() == null ? serverLevel
                                : serverLevel.getServer().getLevel(portalEntity.getTargetDimension());
                        TeleToroUtil.teleportPlayerToDimension(player, targetLevel, portalEntity.getTargetPosition());
                    }
                } else {
                    // Linked portal without target - fall back to Teletory behavior
                    TeleToro.LOGGER.info("Linked portal at {} has no valid target, falling back to teletory teleport", pos);
                    
                    player.setPortalCooldown();
                    TeleToroUtil.teleportPlayerToTeletory(player, TeleToroUtil.TeleportorType.LINKED_TELETORY_PORTAL);
                }
            } else {
                // Fallback if no block entity found
                TeleToro.LOGGER.warn("No block entity found at controller position {} for linked portal at {}", controllerPos, pos);
                player.setPortalCooldown();
                TeleToroUtil.teleportPlayerToTeletory(player, TeleToroUtil.TeleportorType.LINKED_TELETORY_PORTAL);
            }
        }
    }
    
    /**
     * PASS lets the click fall through to normal item use, so the portal itself never reacts to
     * right-clicks.
     */
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A state change within the same block keeps the block entity and its link data. Only
        // replacement by a different block discards it.
        if (!state.is(newState.getBlock())) {
            // Clean up block entity when block is removed
            level.removeBlockEntity(pos);
        }
    }
    
    /**
     * Get the frame block for this portal (ender block)
     */
    @Override
    protected Block getFrameBlock() {
        return TeleToro.ENDER_BLOCK.get();
    }
    
    /**
     * Find the PORTAL_CONTROLLER position for an entity in this portal
     */
    private BlockPos findPortalController(Level level, BlockPos portalPos) {
        // Search in a 5x5x5 area around the current position
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = portalPos.offset(dx, dy, dz);
                    
                    // Every block of a linked portal has a block entity, but only the controller's
                    // holds a target. The first one with a target in x, then y, then z order from
                    // the -2 corner wins, not the nearest one. That matters when two controllers
                    // sit within 2 blocks of each other.
                    if (level.getBlockEntity(checkPos) instanceof LinkedTeletoryPortalBlockEntity portalEntity
                            && portalEntity.hasValidTarget()) {
                        return checkPos;
                    }
                }
            }
        }
        // With no linked portal block entity with a target within 2 blocks, the portal's own
        // position comes back. The caller then finds no block entity, or one without a target,
        // there and uses the Teletory fallback.
        return portalPos; // Fallback
    }
}
