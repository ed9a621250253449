// Stand-in for the game's ItemLike.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
