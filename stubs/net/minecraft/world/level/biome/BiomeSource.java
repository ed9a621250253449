// Stand-in for the game's BiomeSource: only the fixed source, one biome everywhere.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;

public class BiomeSource {
    /**
     * Any type but fixed throws here, while the game's codec also reads other types, such as
     * multi_noise.
     */
    public static final Codec<BiomeSource> CODEC = json -> {
        if (!json.getAsJsonObject().get("type").getAsString().equals("minecraft:fixed")) {
            throw new IllegalArgumentException("Unsupported biome source " + json);
        }
        return new BiomeSource(ResourceLocation.parse(json.getAsJsonObject().get("biome").getAsString()));
    };
    private final ResourceLocation biome;

    private BiomeSource(ResourceLocation biome) {
        this.biome = biome;
    }

    @Override
    public String toString() {
        return "fixed " + biome;
    }
}
