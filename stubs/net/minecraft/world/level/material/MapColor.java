// Stand-in for the game's MapColor.
package net.minecraft.world.level.material;

public enum MapColor {
    /**
     * This is the only colour here; the game's enum has many.
     */
    STONE
}
