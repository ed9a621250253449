/*
 * An item that equips into the feet slot, so using it from the hand puts it on.
 */
package net.quamevan.teletoro.items;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

public class EnderBoots extends Item {
    public EnderBoots(Item.Properties properties) {
        // Worn on the feet.
        super(properties.equippable(EquipmentSlot.FEET));
    }
}
