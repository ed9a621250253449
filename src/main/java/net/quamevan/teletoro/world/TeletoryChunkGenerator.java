/*
 * Generates floating end-stone islands in a thin band of five block layers starting at y 8, with a
 * coarse dirt top, occasional dead bushes and scattered ender ore. Only fillFromNoise places
 * blocks. It calls generateTerrain, which builds a random from the chunk coordinates and samples a
 * fixed-seed Perlin noise into a 16 by 16 by 5 density buffer. fillChunkFromNoise then turns each
 * density above a per-layer threshold into a block. Carvers, surface building and mob spawning do
 * nothing, and the height queries return fixed values without reading the noise.
 */
package net.quamevan.teletoro.world;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.synth.PerlinNoise;
import net.quamevan.teletoro.TeleToro;

public class TeletoryChunkGenerator extends ChunkGenerator {

    /**
     * Serializes only the biome_source field. It is read back through getBiomeSource and handed to
     * the constructor, so the biome source is the whole saved state of this generator.
     */
    public static final MapCodec<TeletoryChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BiomeSource.CODEC.fieldOf("biome_source").forGetter(ChunkGenerator::getBiomeSource)
    ).apply(instance, TeletoryChunkGenerator::new));

    /**
     * Added to each buffer layer index to get the world y, so layers 0 to 4 become blocks at y 8
     * to 12; it is also reported as sea level and used in the base height.
     */
    private static final int SURFACE_HEIGHT = 8;
    /**
     * Read only by the debug screen lines.
     */
    private static final int SURFACE_THICKNESS = 5;
    private static final int DIRT_HEIGHT = 11;
    /**
     * X_SIZE and Z_SIZE match the 16-block chunk width and Y_SIZE is the number of layers per
     * column, so the buffer holds 16 * 16 * 5 = 1280 densities.
     */
    private static final int X_SIZE = 16;
    private static final int Y_SIZE = 5;
    private static final int Z_SIZE = 16;
    private static final double X_SCALE = 5.0;
    /**
     * Y_SCALE / 3 gives the divisor 2 used for the vertical terrain sample.
     */
    private static final double Y_SCALE = 6.0;
    private static final double Z_SCALE = 15.0;
    /**
     * Default states are fetched once, and these same instances are compared by reference in
     * fillChunkFromNoise.
     */
    private static final BlockState END_STONE = Blocks.END_STONE.defaultBlockState();
    private static final BlockState COARSE_DIRT = Blocks.COARSE_DIRT.defaultBlockState();
    private static final BlockState DEAD_BUSH = Blocks.DEAD_BUSH.defaultBlockState();

    public TeletoryChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected MapCodec<? extends ChunkGenerator> codec() {
        return CODEC;
    }

    @Override
    public void applyCarvers(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk) {
    }

    @Override
    public void buildSurface(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
    }

    @Override
    public void spawnOriginalMobs(WorldGenRegion level) {
    }

    @Override
    public int getGenDepth() {
        // With getMinY of -64, a depth of 384 spans y -64 up to 319.
        return 384;
    }

    /**
     * Terrain is built synchronously on the calling thread, so the future is already complete when
     * returned; the blender and structure manager are not used.
     */
    @Override
    public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk) {
        generateTerrain(chunk, randomState);
        return CompletableFuture.completedFuture(chunk);
    }

    private void generateTerrain(ChunkAccess chunk, RandomState randomState) {
        int chunkX = chunk.getPos().x;
        int chunkZ = chunk.getPos().z;

        // A linear mix of the chunk coordinates with no world seed, so a given chunk gets the same
        // ore and bush rolls in every world; the int coordinates are widened to long by the
        // multiplication.
        long chunkSeed = chunkX * 341873128712L + chunkZ * 132897987541L;
        // This random drives ore and bush placement in fillChunkFromNoise. Any change to how many
        // values are drawn from it shifts every later ore and bush.
        RandomSource random = RandomSource.create(chunkSeed);

        // Every chunk's noise has the same fixed seed, so sampling by world coordinates reads one
        // noise field that runs on across chunk borders.
        PerlinNoise noise = PerlinNoise.create(RandomSource.create(0L),
                List.of(-7, -6, -5, -4, -3, -2, -1, 0)
        );

        // Densities depend only on world coordinates, never on the random, so terrain shape is
        // fixed per chunk position.
        double[] noiseBuffer = generateNoiseBuffer(noise, chunkX, chunkZ);

        fillChunkFromNoise(chunk, noiseBuffer, random);
    }

    // Buffer layout: index = x * Z_SIZE * Y_SIZE + z * Y_SIZE + y
    private double[] generateNoiseBuffer(PerlinNoise noise, int chunkX, int chunkZ) {
        // One density per column and layer, 1280 in total.
        double[] buffer = new double[X_SIZE * Z_SIZE * Y_SIZE];

        // Convert the chunk position to world block coordinates, e.g. chunk x -2 starts at world x
        // -32.
        int xOffset = chunkX * X_SIZE;
        int zOffset = chunkZ * Z_SIZE;

        int pointer = 0;
        for (int x = 0; x < X_SIZE; x++) {
            for (int z = 0; z < Z_SIZE; z++) {
                double worldX = xOffset + x;
                double worldZ = zOffset + z;

                // The fixed y arguments 0, 10, 20 and so on read separate slices of the one noise
                // field, so each sample varies independently of the others without needing extra
                // noise objects.
                double islandPlacementNoise = noise.getValue(worldX / 160.0, 0, worldZ / 160.0);

                double shapeNoise1 = noise.getValue(worldX / 45.0, 10, worldZ / 40.0);
                double shapeNoise2 = noise.getValue(worldX / 22.0, 20, worldZ / 20.0);
                double shapeNoise3 = noise.getValue(worldX / 11.0, 30, worldZ / 13.0);
                double shapeNoise4 = noise.getValue(worldX / 5.5, 40, worldZ / 6.5);
                double shapeNoise5 = noise.getValue(worldX / 2.8, 50, worldZ / 3.2);
                double shapeNoise6 = noise.getValue(worldX / 1.3, 60, worldZ / 1.6);

                // Weights sum to 1.0, running from broad shapes at a scale of about 1/45 down to
                // fine detail at about 1/1.5.
                double organicShape = shapeNoise1 * 0.4 + shapeNoise2 * 0.25 + shapeNoise3 * 0.2 + 
                                    shapeNoise4 * 0.08 + shapeNoise5 * 0.05 + shapeNoise6 * 0.02;

                double sizeVariation1 = noise.getValue(worldX / 90.0, 100, worldZ / 90.0);
                double sizeVariation2 = noise.getValue(worldX / 45.0, 200, worldZ / 45.0);
                double densityVariation = noise.getValue(worldX / 28.0, 300, worldZ / 28.0);

                // A column belongs to an island when this combined value beats organicThreshold;
                // the placement and organic terms carry the most weight.
                double islandFactor = islandPlacementNoise * 0.8 + organicShape * 1.0 + sizeVariation1 * 0.5 + 
                                    sizeVariation2 * 0.3 + densityVariation * 0.25;

                for (int y = 0; y < Y_SIZE; y++) {
                    // Depends only on worldX and worldZ, so every layer of a column gets the same
                    // threshold; the three wave terms add at most plus or minus 0.4, giving a
                    // range of -0.5 to 0.3.
                    double organicThreshold = -0.1 + Math.sin(worldX / 12.0) * 0.15 + 
                                            Math.cos(worldZ / 10.0) * 0.15 + 
                                            Math.sin((worldX / 6.0) + (worldZ / 8.0)) * 0.10;

                    if (islandFactor > organicThreshold) {
                        double sampleX = worldX / 6.0;
                        // Sampled at y / 2, so the five layers span 0 to 2 in noise space.
                        double sampleY = y / (Y_SCALE / 3);
                        double sampleZ = worldZ / 5.0;

                        double terrainNoise = noise.getValue(sampleX, sampleY, sampleZ);

                        double heightVar1 = noise.getValue(worldX / 60.0, 400, worldZ / 60.0);
                        double heightVar2 = noise.getValue(worldX / 30.0, 500, worldZ / 30.0);
                        double heightVar3 = noise.getValue(worldX / 15.0, 600, worldZ / 15.0);
                        
                        double combinedHeightVar = heightVar1 * 0.5 + heightVar2 * 0.3 + heightVar3 * 0.2;
                        // heightMultiplier is 0.6 when the combined variation is 0, and it scales
                        // the height component below.
                        double heightMultiplier = 0.6 + combinedHeightVar * 1.8;

                        double effectiveY = y * heightMultiplier;
                        double maxEffectiveY = Y_SIZE * heightMultiplier;
                        // The multiplier cancels in the ratio, leaving (1 - y/5)^1.5: 1.0 at layer
                        // 0, about 0.46 at layer 2 and about 0.09 at layer 4, so lower layers get
                        // the larger boost.
                        double heightBias = Math.pow(1.0 - Math.min(1.0, effectiveY / maxEffectiveY), 1.5);

                        double baseShaping = 1.0;
                        if (y <= 4) {
                            double baseNoise1 = noise.getValue(worldX / 7.0, y / 0.4, worldZ / 7.0);
                            double baseNoise2 = noise.getValue(worldX / 3.5, y / 0.25, worldZ / 3.5);
                            double baseNoise3 = noise.getValue(worldX / 1.8, y / 0.15, worldZ / 1.8);
                            double baseNoise4 = noise.getValue(worldX / 1.0, y / 0.1, worldZ / 1.0);

                            baseShaping = 0.3 + baseNoise1 * 0.35 + baseNoise2 * 0.2 + baseNoise3 * 0.1 + baseNoise4 * 0.05;
                            // Clamped to 0.1 to 1.0, so the boundary and height components are
                            // never zeroed or pushed past full strength.
                            baseShaping = Math.max(0.1, Math.min(1.0, baseShaping));
                        }

                        double erosionFactor = 1.0;
                        double erosionModifier = 0.0;

                        if (y > 4 && y < 1) {
                            double caveNoise = noise.getValue(worldX / 6.0, y / 1.8, worldZ / 6.0);
                            if (caveNoise > 0.65) {
                                erosionModifier = -4.0;
                            }

                            double tunnelNoise = noise.getValue(worldX / 4.0, y / 1.2, worldZ / 4.0);
                            if (tunnelNoise > 0.75) {
                                erosionModifier -= 2.5;
                            }
                        } else {
                            double erosionNoise1 = noise.getValue(worldX / 5.0, y / 1.0, worldZ / 5.0);
                            double erosionNoise2 = noise.getValue(worldX / 2.5, y / 0.7, worldZ / 2.5);
                            double erosionNoise3 = noise.getValue(worldX / 1.2, y / 0.5, worldZ / 1.2);
                            double erosionNoise4 = noise.getValue(worldX / 0.8, y / 0.3, worldZ / 0.8);

                            double combinedErosion = erosionNoise1 * 0.35 + erosionNoise2 * 0.3 + 
                                                   erosionNoise3 * 0.25 + erosionNoise4 * 0.10;

                            // Three tiers: above 0.2 takes 8 off the density, above -0.1 takes 4,
                            // and anything lower takes nothing; the checks below can subtract
                            // more.
                            if (combinedErosion > 0.2) {
                                erosionModifier = -8.0;
                            } else if (combinedErosion > -0.1) {
                                erosionModifier = -4.0;
                            }

                            // Layer 0 skips wind and weather erosion.
                            if (y >= 1) {
                                double windErosion = noise.getValue(worldX / 3.0, y / 0.8, worldZ / 3.0);
                                if (windErosion > 0.3) {
                                    erosionModifier -= 5.0;
                                }

                                double weatherErosion = noise.getValue(worldX / 2.0, y / 0.6, worldZ / 2.0);
                                if (weatherErosion > 0.4) {
                                    erosionModifier -= 3.0;
                                }
                            }

                            if (y <= 4) {
                                double waterErosion = noise.getValue(worldX / 1.8, y / 0.25, worldZ / 1.8);
                                if (waterErosion > 0.4) {
                                    erosionModifier -= 6.0;
                                }

                                double chemicalErosion = noise.getValue(worldX / 2.5, y / 0.2, worldZ / 2.5);
                                if (chemicalErosion > 0.5) {
                                    erosionModifier -= 4.0;
                                }
                            }
                        }

                        // Distance from the island threshold, scaled by 3 and raised to 1.2, then
                        // capped at 1; e.g. a distance of 0.1 gives 0.3^1.2 ≈ 0.24, and any
                        // distance from 1/3 up gives the full 1.0.
                        double boundaryDistance = Math.abs(islandFactor - organicThreshold);
                        double boundaryFade = Math.min(1.0, Math.pow(boundaryDistance * 3.0, 1.2));

                        // A terrainNoise of 0 gives 44, already above the layer-0 threshold of 42,
                        // so the other terms mostly decide how high and how patchy the island is.
                        double baseNoise = (terrainNoise + 1.0) * 4.0 + 40.0;
                        double heightComponent = heightBias * 12.0 * heightMultiplier * baseShaping;
                        double boundaryComponent = boundaryFade * 6.0 * baseShaping;
                        double organicComponent = organicShape * 2.0;

                        double cavesNoise = noise.getValue(worldX / 6.0, y / 2.0, worldZ / 6.0);
                        // Caves and floating chunks are single step changes that apply only where
                        // their noise passes a high cutoff.
                        double caveModifier = cavesNoise > 0.75 ? -3.0 : 0.0;

                        double floatingChunks = noise.getValue(worldX / 3.0, y / 1.5, worldZ / 3.0);
                        double floatingModifier = floatingChunks > 0.8 ? 2.0 : 0.0;

                        double baseErosion = 0.0;
                        if (y <= 4) {
                            double bottomErosionNoise1 = noise.getValue(worldX / 3.0, y / 0.08, worldZ / 3.0);
                            double bottomErosionNoise2 = noise.getValue(worldX / 1.5, y / 0.05, worldZ / 1.5);
                            
                            double combinedBaseErosion = bottomErosionNoise1 * 0.7 + bottomErosionNoise2 * 0.3;
                            
                            if (combinedBaseErosion > 0.3) {
                                baseErosion = -6.0;
                            } else if (combinedBaseErosion > 0.1) {
                                baseErosion = -3.0;
                            }
                        }

                        // Example at layer 0: base 44, height 12 * 1.0 * 0.6 * 0.5 = 3.6, boundary
                        // 6 * 1.0 * 0.5 = 3.0, organic 0.2 * 2 = 0.4 and erosion -4 sum to 47.0,
                        // above the threshold 42, so the block is solid.
                        double finalNoise = baseNoise + heightComponent + boundaryComponent + 
                                          organicComponent + caveModifier + floatingModifier + 
                                          baseErosion + erosionModifier;

                        buffer[pointer++] = finalNoise;
                    } else {
                        // Outside islands, 45 beats the thresholds 42, 43 and 44 of layers 0 to 2
                        // but not 45 or 46, so stray rock only fills the lower three layers; 15
                        // never reaches any threshold.
                        double floatingRock = noise.getValue(worldX / 4.0, y / 2.5, worldZ / 4.0);
                        if (floatingRock > 0.85) {
                            buffer[pointer++] = 45.0;
                        } else {
                            buffer[pointer++] = 15.0;
                        }
                    }
                }
            }
        }

        return buffer;
    }

    /**
     * Two passes over the buffer: the first finds the topmost solid layer of each column, and the
     * second places blocks using that knowledge.
     */
    private void fillChunkFromNoise(ChunkAccess chunk, double[] noiseBuffer, RandomSource random) {
        int pointer = 0;
        int blocksPlaced = 0;

        boolean[][] hasSurface = new boolean[X_SIZE][Z_SIZE];
        int[][] surfaceHeight = new int[X_SIZE][Z_SIZE];

        // First pass: find the topmost solid layer of each column
        for (int x = 0; x < X_SIZE; x++) {
            for (int z = 0; z < Z_SIZE; z++) {
                // -1 is the no-surface marker; hasSurface keeps that case from matching any block
                // height.
                surfaceHeight[x][z] = -1;

                for (int y = Y_SIZE - 1; y >= 0; y--) {
                    // Same layout as generateNoiseBuffer writes, so this reads the entry for
                    // column x, z at layer y.
                    int bufferIndex = x * Z_SIZE * Y_SIZE + z * Y_SIZE + y;
                    double noiseValue = noiseBuffer[bufferIndex];
                    // The threshold rises by one per layer, from 42 at layer 0 to 46 at layer 4,
                    // so higher layers need denser noise to be solid.
                    double threshold = 42.0 + y * 1.0;
                    if (noiseValue > threshold) {
                        // Stored as a world y so the second pass can compare it with currentY
                        // directly.
                        surfaceHeight[x][z] = y + SURFACE_HEIGHT;
                        hasSurface[x][z] = true;
                        break;
                    }
                }
            }
        }

        // The loop order x, z, y matches the buffer layout, so the running pointer equals the
        // index computed in the first pass.
        pointer = 0;
        for (int x = 0; x < X_SIZE; x++) {
            for (int z = 0; z < Z_SIZE; z++) {
                for (int y = 0; y < Y_SIZE; y++) {
                    double noiseValue = noiseBuffer[pointer];
                    double threshold = 42.0 + y * 1.0;

                    if (noiseValue > threshold) {
                        // x and z are chunk-local 0 to 15, and the y offset lifts layer 0 to world
                        // y 8.
                        BlockPos pos = new BlockPos(x, y + SURFACE_HEIGHT, z);
                        int currentY = y + SURFACE_HEIGHT;

                        // Only the highest solid block of a column counts as top; lower solid
                        // blocks, even below a gap, get end stone or ore.
                        boolean isTopSurface = hasSurface[x][z] && currentY == surfaceHeight[x][z];

                        BlockState blockToPlace = getBlockForPosition(pos, random, isTopSurface);
                        chunk.setBlockState(pos, blockToPlace, 0);
                        blocksPlaced++;

                        // A 5% roll, drawn only for top coarse dirt because of short-circuiting;
                        // the reference check works because getBlockForPosition returns the cached
                        // COARSE_DIRT instance.
                        if (isTopSurface && blockToPlace == COARSE_DIRT && random.nextInt(100) < 5) {
                            BlockPos bushPos = pos.above();
                            // The bush is placed only where the block above is air, so it never
                            // replaces anything already placed.
                            if (chunk.getBlockState(bushPos).isAir()) {
                                chunk.setBlockState(bushPos, DEAD_BUSH, 0);
                            }
                        }
                    }
                    pointer++;
                }
            }
        }

        // Prints one line per generated chunk to standard output.
        System.out.println("Chunk (" + chunk.getPos().x + ", " + chunk.getPos().z + "): " + blocksPlaced + " blocks placed");
    }

    /**
     * Top blocks return coarse dirt without drawing from the random; every other block consumes
     * one draw, so the ore pattern depends on how many solid blocks came earlier in the chunk.
     */
    private BlockState getBlockForPosition(BlockPos pos, RandomSource random, boolean isTopSurface) {
        if (isTopSurface) {
            return COARSE_DIRT;
        } else {
            if (random.nextInt(100) < 10) {
                // A 10% roll picks the ore block supplied through TeleToro.ENDER_ORE.
                return TeleToro.ENDER_ORE.get().defaultBlockState();
            }
            return END_STONE;
        }
    }

    @Override
    public int getSeaLevel() {
        // Sea level equals the lowest terrain layer, y 8.
        return SURFACE_HEIGHT;
    }

    @Override
    public int getMinY() {
        return -64;
    }

    @Override
    public int getBaseHeight(int x, int z, Heightmap.Types heightmapType, LevelHeightAccessor level, RandomState randomState) {
        // Layers fill y 8 through 12 (8 + Y_SIZE - 1), so 13 is one above the highest terrain
        // block.
        return SURFACE_HEIGHT + Y_SIZE;
    }


    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Sized to the level height from getMinY, with every element left null as Java arrays
        // start.
        return new NoiseColumn(getMinY(), new BlockState[level.getHeight()]);
    }

    @Override
    public void addDebugScreenInfo(List<String> info, RandomState randomState, BlockPos pos) {
        // Adds fixed lines to the debug screen regardless of position or random state.
        info.add("Teletory ChunkGenerator");
        info.add("Surface Height: " + SURFACE_HEIGHT);
        info.add("Surface Thickness: " + SURFACE_THICKNESS);
    }
}
