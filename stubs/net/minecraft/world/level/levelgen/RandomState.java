// Stand-in for the game's RandomState.
package net.minecraft.world.level.levelgen;

/**
 * This class is empty here; the game's RandomState holds the noise router and samplers.
 */
public class RandomState {
}
