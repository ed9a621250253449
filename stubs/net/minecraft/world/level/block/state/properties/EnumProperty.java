// Stand-in for the game's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record EnumProperty<T extends Enum<T>>(String name, List<T> values) {
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T... values) {
        // The type argument is ignored here; the game's property keeps it as its value class.
        return new EnumProperty<>(name, List.of(values));
    }
}
