// Stand-in for the game's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;

public record BlockState(Block block, Map<EnumProperty<?>, Enum<?>> values) {
    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties.requiresCorrectToolForDrops;
    }

    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + this);
        }
        return property.values().get(0).getDeclaringClass().cast(values.get(property));
    }

    /**
     * Setting a property the state lacks adds it here, and any value is accepted; the game throws
     * IllegalArgumentException for a missing property or a value it does not allow.
     */
    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        Map<EnumProperty<?>, Enum<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, Map.copyOf(copy));
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        block.entityInside(this, level, pos, entity, effectApplier);
    }

    public List<ItemStack> getDrops(LootParams.Builder params) {
        return block.getDrops(this, params);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(value -> value.getKey().name() + "=" + value.getValue().name().toLowerCase())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
