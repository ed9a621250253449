// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public int getDamageValue() {
        return damage;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return components.containsKey(type) ? (T) components.get(type) : defaultValue;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /**
     * Ignores the entity, the hand and enchantments such as Unbreaking, which the game weighs; a
     * break removes one item.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        damage += amount;
        if (damage >= item.properties.maxDamage) {
            shrink(1);
        }
    }

    /**
     * Reads the mineable tag file from the classpath, so tool tier is not checked; the game uses
     * the item's tool rules.
     */
    public boolean isCorrectToolForDrops(BlockState state) {
        InputStream tag = isEmpty() || item.properties.mineable == null ? null
                : ItemStack.class.getClassLoader().getResourceAsStream("data/minecraft/tags/block/" + item.properties.mineable + ".json");
        if (tag == null) {
            return false;
        }
        try (Reader reader = new InputStreamReader(tag, StandardCharsets.UTF_8)) {
            String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").asList().stream()
                    .anyMatch(value -> value.getAsString().equals(id));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return isEmpty() ? "nothing" : count + " " + item;
    }
}
