/*
 * Base for portal blocks that entities walk into. It turns off collision and gives every state a
 * horizontal axis that starts at X. Each time the game reports an entity inside such a block, it
 * passes the entity, level, position and state on to the subclass, which decides what the portal
 * does.
 */
package net.quamevan.teletoro.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class AbstractPortalBlock extends Block {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;

    public AbstractPortalBlock(BlockBehaviour.Properties properties) {
        // No collision, so that an entity can stand inside the portal.
        super(properties.noCollission());
        // This must come after super, which builds stateDefinition through
        // createBlockStateDefinition; without AXIS added there, setValue would throw.
        registerDefaultState(this.stateDefinition.any().setValue(AXIS, Direction.Axis.X));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AXIS);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier) {
        handleEntityInPortal(entity, level, pos, state);
    }

    protected abstract void handleEntityInPortal(Entity entity, Level level, BlockPos pos, BlockState state);

    protected abstract Block getFrameBlock();
}
