// Stand-in for the game's ChunkAccess: the blocks and block entities of one 16 by 16 column.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ChunkPos chunkPos;

    public ChunkAccess(ChunkPos chunkPos) {
        this.chunkPos = chunkPos;
    }

    public ChunkPos getPos() {
        return chunkPos;
    }

    private BlockPos inChunk(BlockPos pos) {
        return new BlockPos(chunkPos.x << 4 | pos.getX() & 15, pos.getY(), chunkPos.z << 4 | pos.getZ() & 15);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(inChunk(pos), Blocks.AIR.defaultBlockState());
    }

    /**
     * The flags are ignored. This returns the prior state, or null when nothing was stored; the
     * game's chunk also returns null when the state is unchanged.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state, int flags) {
        return state.isAir() ? blocks.remove(inChunk(pos)) : blocks.put(inChunk(pos), state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(inChunk(pos));
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(inChunk(blockEntity.getBlockPos()), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(inChunk(pos));
    }

    public List<BlockEntity> getBlockEntities() {
        return List.copyOf(blockEntities.values());
    }
}
