// Stand-in for the game's Blender.
package net.minecraft.world.level.levelgen.blending;

/**
 * This class is empty here; the game's Blender blends new terrain into old chunks.
 */
public class Blender {
}
