// Stand-in for the game's DataComponentType: a key for a value kept on an item stack.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
