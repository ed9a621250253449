/*
 * An item that, on use, spends one from the stack and launches a TeletoryPearlEntity owned by the
 * user.
 */
package net.quamevan.teletoro.items;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.quamevan.teletoro.entities.TeletoryPearlEntity;

public class TeletoryPearl extends Item {

    public TeletoryPearl(Item.Properties properties) {
        super(properties);
    }

    /**
     * Throws a pearl from the player's eyes in the direction they face, as an ender pearl is thrown.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);
        // Only the server spawns the entity, so one pearl is thrown per use; the shrink below runs
        // on both sides.
        if (!level.isClientSide) {
            TeletoryPearlEntity pearl = new TeletoryPearlEntity(level, player);
            pearl.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(pearl);
        }
        // One is taken on every use, whatever the game mode; a stack of one leaves the hand empty.
        itemStack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
