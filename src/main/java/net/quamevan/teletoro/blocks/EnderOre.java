/*
 * Defines a stone-like ore block with hardness 4 that drops items only when mined with the correct
 * tool. Its drops come unchanged from the parent block's loot logic, and each call logs the number
 * of stacks and every stack's item and count.
 */
package net.quamevan.teletoro.blocks;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.quamevan.teletoro.TeleToro;

public class EnderOre extends Block {
    public EnderOre(BlockBehaviour.Properties properties) {
        // These four settings are applied after the caller's properties, so they replace any the
        // caller set. strength(4.0f) also sets blast resistance to 4.
        super(properties
            .mapColor(MapColor.STONE)
            .strength(4.0f) // 4 hardness
            .sound(SoundType.STONE)
            .requiresCorrectToolForDrops());
    }
    
    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Debug logging to see what drops this is getting
        TeleToro.LOGGER.info("EnderOre.getDrops() called!");
        
        // The list is returned as it comes, so the logging below never changes what drops.
        List<ItemStack> drops = super.getDrops(state, params);
        
        // Log what drops are being generated
        TeleToro.LOGGER.info("EnderOre drops: {} items", drops.size());
        for (int i = 0; i < drops.size(); i++) {
            TeleToro.LOGGER.info("  Drop {}: {} x{}", i, drops.get(i).getItem(), drops.get(i).getCount());
        }
        
        return drops;
    }
}
