// Stand-in for the game's Level: the blocks set in it, chunk by chunk, and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide = false;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final ChunkGenerator generator;
    private final int minY;
    private final int height;

    protected Level(ResourceKey<Level> dimension, ChunkGenerator generator, int minY, int height) {
        this.dimension = dimension;
        this.generator = generator;
        this.minY = minY;
        this.height = height;
    }

    public abstract MinecraftServer getServer();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    @Override
    public int getMinY() {
        return minY;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Creates a missing chunk on first access and runs only the generator's fillFromNoise on it,
     * not the game's full generation steps.
     */
    public ChunkAccess getChunk(BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
        ChunkAccess chunk = chunks.get(chunkPos.toLong());
        if (chunk == null) {
            chunk = new ChunkAccess(chunkPos);
            chunks.put(chunkPos.toLong(), chunk);
            if (generator != null) {
                generator.fillFromNoise(null, null, null, chunk);
            }
        }
        return chunk;
    }

    public List<ChunkAccess> getLoadedChunks() {
        return List.copyOf(chunks.values());
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunk(pos).getBlockState(pos);
    }

    /**
     * No block updates or neighbour notices are sent here and true is always returned; the game
     * returns false when nothing changed.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        ChunkAccess chunk = getChunk(pos);
        chunk.setBlockState(pos, state, flags);
        if (!(state.getBlock() instanceof EntityBlock entityBlock)) {
            chunk.removeBlockEntity(pos);
        } else if (chunk.getBlockEntity(pos) == null) {
            chunk.setBlockEntity(entityBlock.newBlockEntity(pos, state));
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getChunk(pos).getBlockEntity(pos);
    }

    public void removeBlockEntity(BlockPos pos) {
        getChunk(pos).removeBlockEntity(pos);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /**
     * Prints instead of playing the sound to nearby players.
     */
    public void playSound(Entity player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("sound %s (%s) at %.2f %.2f %.2f, volume %.1f, pitch %.1f%n", sound.location(), source, x, y, z, volume, pitch);
    }
}
