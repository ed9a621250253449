// Stand-in for the game's PerlinNoise: octaves of gradient noise, each with its own permutation and offset.
package net.minecraft.world.level.levelgen.synth;

import java.util.List;
import net.minecraft.util.RandomSource;

public class PerlinNoise {
    private final int[][] permutations;
    private final double[][] offsets;
    private final double[] frequencies;
    private final double[] amplitudes;

    /**
     * Each octave draws its shuffle and then its offsets from one shared random. The game forks a
     * random for each octave and draws offsets first, so its values differ for the same seed.
     */
    private PerlinNoise(RandomSource random, List<Integer> octaves) {
        int count = octaves.size();
        permutations = new int[count][256];
        offsets = new double[count][3];
        frequencies = new double[count];
        amplitudes = new double[count];
        for (int i = 0; i < count; i++) {
            int[] p = permutations[i];
            for (int j = 0; j < 256; j++) {
                p[j] = j;
            }
            for (int j = 255; j > 0; j--) {
                int k = random.nextInt(j + 1);
                int swap = p[j];
                p[j] = p[k];
                p[k] = swap;
            }
            for (int axis = 0; axis < 3; axis++) {
                offsets[i][axis] = random.nextDouble() * 256.0;
            }
            frequencies[i] = Math.pow(2.0, octaves.get(i));
            amplitudes[i] = Math.pow(2.0, count - 1 - i) / (Math.pow(2.0, count) - 1.0);
        }
    }

    public static PerlinNoise create(RandomSource random, List<Integer> octaves) {
        return new PerlinNoise(random, octaves);
    }

    public double getValue(double x, double y, double z) {
        double value = 0.0;
        for (int i = 0; i < permutations.length; i++) {
            double f = frequencies[i];
            // Coordinates are not wrapped here; the game wraps each scaled coordinate to keep
            // precision at large positions.
            value += amplitudes[i] * noise(permutations[i], x * f + offsets[i][0], y * f + offsets[i][1], z * f + offsets[i][2]);
        }
        return value;
    }

    private static double noise(int[] p, double x, double y, double z) {
        int xi = (int) Math.floor(x);
        int yi = (int) Math.floor(y);
        int zi = (int) Math.floor(z);
        x -= xi;
        y -= yi;
        z -= zi;
        double u = fade(x);
        double v = fade(y);
        double w = fade(z);
        int a = p[xi & 255] + yi;
        int b = p[xi + 1 & 255] + yi;
        int aa = p[a & 255] + zi;
        int ab = p[a + 1 & 255] + zi;
        int ba = p[b & 255] + zi;
        int bb = p[b + 1 & 255] + zi;
        return lerp(w,
                lerp(v, lerp(u, grad(p[aa & 255], x, y, z), grad(p[ba & 255], x - 1, y, z)),
                        lerp(u, grad(p[ab & 255], x, y - 1, z), grad(p[bb & 255], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(p[aa + 1 & 255], x, y, z - 1), grad(p[ba + 1 & 255], x - 1, y, z - 1)),
                        lerp(u, grad(p[ab + 1 & 255], x, y - 1, z - 1), grad(p[bb + 1 & 255], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }
}
