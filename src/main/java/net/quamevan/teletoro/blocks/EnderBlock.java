/*
 * A block with no behaviour of its own; everything about it comes from the properties it is given.
 */
package net.quamevan.teletoro.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class EnderBlock extends Block {
    public EnderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
