// Stand-in for the game's StateDefinition: the properties a block's states carry.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static class Builder<O, S> {
        private final Map<EnumProperty<?>, Enum<?>> values = new HashMap<>();

        public Builder<O, S> add(EnumProperty<?>... properties) {
            for (EnumProperty<?> property : properties) {
                values.put(property, property.values().get(0));
            }
            return this;
        }

        /**
         * Only one state is built here, with each property at its first value; the game builds a
         * state for every combination of values.
         */
        public StateDefinition<O, S> create(Function<Map<EnumProperty<?>, Enum<?>>, S> factory) {
            return new StateDefinition<>(factory.apply(Map.copyOf(values)));
        }
    }
}
