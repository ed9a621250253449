// Stand-in for the game's Blocks: the vanilla blocks the mod and the launcher use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block END_STONE = register("end_stone");
    public static final Block COARSE_DIRT = register("coarse_dirt");
    public static final Block DEAD_BUSH = register("dead_bush");

    /**
     * Default properties for all, unlike the game, where stone needs a proper tool.
     */
    private static Block register(String name) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(BlockBehaviour.Properties.of()));
    }
}
