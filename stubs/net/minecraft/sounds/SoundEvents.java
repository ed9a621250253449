// Stand-in for the game's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * This event is not put in any registry here, unlike the game's.
     */
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.enderman.teleport"));
}
