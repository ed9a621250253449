/*
 * Sends server-side players who touch this portal to the Teletory, and names ENDER_BLOCK as its
 * frame block. Every entity that touches the portal is logged, and only ServerPlayer instances go
 * on to a teleport. The portal cooldown is checked first and set just before the teleport call, so
 * a single entry triggers a single trip.
 */
package net.quamevan.teletoro.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.quamevan.teletoro.TeleToro;
import net.quamevan.teletoro.TeleToroUtil;

public class TeletoryPortalBlock extends AbstractPortalBlock {
    
    public TeletoryPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    protected void handleEntityInPortal(Entity entity, Level level, BlockPos pos, BlockState state) {
        TeleToro.LOGGER.info("Handling portal entity: {} (Type: {})", entity.getName().getString(), entity.getClass().getSimpleName());
        
        // ServerPlayer instances exist only on the server, so client-side entities never reach the
        // teleport.
        if (entity instanceof ServerPlayer player) {
            TeleToro.LOGGER.info("Player {} entered portal", player.getName().getString());
            
            // LinkedTeletoryPortalBlock checks and sets the same player cooldown, so arriving
            // through one portal blocks an immediate trip through either kind.
            if (player.isOnPortalCooldown()) {
                TeleToro.LOGGER.info("Player {} on portal cooldown, skipping teleportation", player.getName().getString());
                return; // Don't teleport if on cooldown from any portal
            }
            
            TeleToro.LOGGER.info("Attempting to teleport player {} to Teletory", player.getName().getString());
            // Setting the cooldown before teleporting makes later ticks of contact return at the
            // check above instead of teleporting again.
            player.setPortalCooldown();
            TeleToroUtil.teleportPlayerToTeletory(player, TeleToroUtil.TeleportorType.TELETORY_PORTAL);
        } else {
            TeleToro.LOGGER.info("Entity {} is not a ServerPlayer, ignoring", entity.getName().getString());
        }
    }
    
    /**
     * Get the frame block for this portal (ender block)
     */
    @Override
    protected Block getFrameBlock() {
        return TeleToro.ENDER_BLOCK.get();
    }
}
