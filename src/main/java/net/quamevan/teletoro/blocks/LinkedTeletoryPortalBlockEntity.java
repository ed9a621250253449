/*
 * Stores a linked portal's destination: a dimension key, a block position and an integer link
 * side. Each setter marks the entity changed so the new value gets saved. Position (0,0,0) means
 * no target: the constructor and a null setter argument both use it, hasValidTarget rejects it,
 * and loading leaves it in place when all three stored coordinates are zero. The dimension may be
 * null. It is saved as a string only when set, and loading parses it back.
 */
package net.quamevan.teletoro.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.quamevan.teletoro.TeleToro;

public class LinkedTeletoryPortalBlockEntity extends BlockEntity {
    private ResourceKey<Level> targetDimension;
    private BlockPos targetPosition;
    /**
     * Defaults to 0 and is saved and loaded as is.
     */
    private int linkSide = 0;
    
    public LinkedTeletoryPortalBlockEntity(BlockPos pos, BlockState blockState) {
        super(TeleToro.LINKED_TELETORY_PORTAL_BLOCK_ENTITY.get(), pos, blockState);
        this.targetPosition = BlockPos.ZERO;
    }
    
    public ResourceKey<Level> getTargetDimension() {
        return targetDimension;
    }
    
    public void setTargetDimension(ResourceKey<Level> targetDimension) {
        this.targetDimension = targetDimension;
        this.setChanged();
    }
    
    public BlockPos getTargetPosition() {
        return targetPosition;
    }
    
    public void setTargetPosition(BlockPos targetPosition) {
        this.targetPosition = targetPosition != null ? targetPosition : BlockPos.ZERO;
        this.setChanged();
    }
    
    public int getLinkSide() {
        return linkSide;
    }
    
    public void setLinkSide(int linkSide) {
        this.linkSide = linkSide;
        this.setChanged();
    }
    
    /**
     * A link that really points at block (0,0,0) counts as having no target.
     */
    public boolean hasValidTarget() {
        return targetPosition != null && !targetPosition.equals(BlockPos.ZERO);
    }
    
    @Override
    public void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        
        if (targetPosition != null) {
            output.putInt("targetX", targetPosition.getX());
            output.putInt("targetY", targetPosition.getY());
            output.putInt("targetZ", targetPosition.getZ());
        }
        
        if (targetDimension != null) {
            output.putString("targetDimension", targetDimension.location().toString());
        }
        
        output.putInt("linkSide", linkSide);
    }
    
    @Override
    public void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        
        int x = input.getIntOr("targetX", 0);
        int y = input.getIntOr("targetY", 0);
        int z = input.getIntOr("targetZ", 0);
        // A missing key reads as 0. So stored (0,64,0) loads as a target, but (0,0,0) keeps the
        // ZERO value set by the constructor.
        if (x != 0 || y != 0 || z != 0) {
            this.targetPosition = new BlockPos(x, y, z);
        }
        
        String dimensionString = input.getStringOr("targetDimension", "");
        if (!dimensionString.isEmpty()) {
            // An empty string means no dimension was saved, and targetDimension stays as it was.
            try {
                // ResourceLocation.parse throws on a malformed id. The catch lets loading continue
                // with targetDimension unchanged.
                this.targetDimension = ResourceKey.create(Registries.DIMENSION, 
                    ResourceLocation.parse(dimensionString));
            } catch (Exception e) {
                System.err.println("Failed to parse target dimension: " + dimensionString);
            }
        }
        
        // A missing key gives 0, matching the field's default.
        this.linkSide = input.getIntOr("linkSide", 0);
    }
}
