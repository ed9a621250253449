// Stand-in for the game's Item: stack size, durability, the slot it is worn in and the blocks it mines.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        EquipmentSlot slot = properties.equippable;
        if (slot == null) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.getItemInHand(hand);
        player.setItemInHand(hand, player.getItemBySlot(slot));
        player.setItemSlot(slot, held);
        return InteractionResult.SUCCESS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        EquipmentSlot equippable;
        String mineable;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return stacksTo(1);
        }

        public Properties equippable(EquipmentSlot slot) {
            equippable = slot;
            return stacksTo(1);
        }

        /**
         * Takes no material, speed or damage and fixes durability at 250, an iron pickaxe's in the
         * game, where these come as arguments.
         */
        public Properties pickaxe() {
            mineable = "mineable/pickaxe";
            return durability(250);
        }
    }
}
