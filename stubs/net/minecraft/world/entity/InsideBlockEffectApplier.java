// Stand-in for the game's InsideBlockEffectApplier.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
}
