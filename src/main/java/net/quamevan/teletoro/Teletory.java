/*
 * Identifies the Teletory dimension by a single level key, tells whether a level is that
 * dimension, and maps block positions each way between it and the Overworld; both mappings give
 * back the very BlockPos passed in.
 */
package net.quamevan.teletoro;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The Teletory dimension: its key, and how positions carry over between it and the Overworld.
 */
public class Teletory {
    public static final ResourceKey<Level> TELETORY_DIMENSION = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath(TeleToro.MODID, "teletory"));

    public static boolean isInTeletory(Level level) {
        // Comparing by identity works because ResourceKey.create interns keys, so the same
        // registry and id always give one object.
        return level.dimension() == TELETORY_DIMENSION;
    }

    /**
     * Overworld to Teletory. The two share one scale, so x, y and z carry over as they are.
     */
    public static BlockPos convertCoordinates(BlockPos pos) {
        return pos;
    }

    /**
     * Teletory to Overworld, the inverse of convertCoordinates.
     */
    public static BlockPos convertFromTeletory(BlockPos pos) {
        return pos;
    }
}
