// Stand-in for the game's ValueOutput, writing into a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }
}
