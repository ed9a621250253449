// Stand-in for the game's ValueInput, reading from a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/**
 * A class over one tag here, where the game's ValueInput is an interface.
 */
public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int defaultValue) {
        return tag.getInt(key).orElse(defaultValue);
    }

    public String getStringOr(String key, String defaultValue) {
        return tag.getString(key).orElse(defaultValue);
    }
}
