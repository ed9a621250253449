// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, int minY, int height) {
        super(dimension, generator, minY, height);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Prints rather than sends, and counts every player in the level however far from the
     * particles.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        System.out.printf("particles %s x%d at %.2f %.2f %.2f%n", type, count, x, y, z);
        return (int) getAllEntities().stream().filter(entity -> entity instanceof ServerPlayer).count();
    }
}
