/*
 * Checks the Teletory world: islands of end stone and ender ore under coarse dirt and dead bushes
 * that run on across chunk borders. It also checks portal trips onto an island and back, arrival
 * at y 12 when no island is in reach, and entities kept in a portal by cooldown or by not being
 * players.
 */
package net.quamevan.teletoro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.quamevan.teletoro.entities.TeletoryPearlEntity;
import net.quamevan.teletoro.world.TeletoryChunkGenerator;
import org.junit.jupiter.api.Test;

class TeletoryTest {
    private final ServerPlayer dev = TestGame.dev();
    private final MinecraftServer server = dev.getServer();

    @Test
    void teletoryChunksHoldIslandsOfEndStoneOreAndCoarseDirtFromY8To13() {
        ServerLevel teletory = server.getLevel(Teletory.TELETORY_DIMENSION);
        assertInstanceOf(TeletoryChunkGenerator.class, teletory.getGenerator());
        Set<Block> seen = new HashSet<>();
        // Scans a 48 by 48 area column by column from the top, noting whether a solid block lies
        // above.
        for (int x = -96; x < -48; x++) {
            for (int z = -96; z < -48; z++) {
                boolean solidAbove = false;
                for (int y = teletory.getMaxY(); y >= teletory.getMinY(); y--) {
                    Block block = teletory.getBlockState(new BlockPos(x, y, z)).getBlock();
                    if (block == Blocks.AIR) {
                        continue;
                    }
                    seen.add(block);
                    assertTrue(y >= 8 && y <= 13, "block at y " + y);
                    // Coarse dirt may only top its column.
                    if (block == Blocks.COARSE_DIRT) {
                        assertFalse(solidAbove, "coarse dirt below the top at " + x + " " + y + " " + z);
                    } else if (block == Blocks.DEAD_BUSH) {
                        assertSame(Blocks.COARSE_DIRT, teletory.getBlockState(new BlockPos(x, y - 1, z)).getBlock());
                    } else {
                        // End stone and ender ore must always have a solid block above them.
                        assertTrue(solidAbove, "column topped by " + block);
                    }
                    // A dead bush does not count as cover, so the coarse dirt under it still
                    // counts as the top.
                    solidAbove |= block != Blocks.DEAD_BUSH;
                }
            }
        }
        // Every one of these four blocks must occur in the area, and nothing else.
        assertEquals(Set.of(Blocks.END_STONE, TeleToro.ENDER_ORE.get(), Blocks.COARSE_DIRT, Blocks.DEAD_BUSH), seen);
    }

    private static boolean land(ServerLevel level, int x, int z) {
        for (int y = 8; y <= 12; y++) {
            if (!level.getBlockState(new BlockPos(x, y, z)).isAir()) {
                return true;
            }
        }
        return false;
    }

    @Test
    void islandsRunOnAcrossChunkBordersAsWithinAChunk() {
        ServerLevel teletory = server.getLevel(Teletory.TELETORY_DIMENSION);
        int acrossBorders = 0;
        int withinChunks = 0;
        // x runs 1023, 1039, up to 1135, the last column of eight chunks, so x and x + 1 lie in
        // different chunks while x - 8 and x - 7 share one.
        for (int x = 1023; x < 1151; x += 16) {
            for (int z = 1024; z < 1152; z++) {
                acrossBorders += land(teletory, x, z) != land(teletory, x + 1, z) ? 1 : 0;
                withinChunks += land(teletory, x - 8, z) != land(teletory, x - 7, z) ? 1 : 0;
            }
        }
        // Each count covers 8 times 128, or 1024, pairs. With, say, 40 changes inside chunks,
        // fewer than 80 are allowed at borders, so islands cut off at chunk edges fail.
        assertTrue(acrossBorders < 2 * withinChunks, acrossBorders + " changes across chunk borders, " + withinChunks + " within chunks");
    }

    @Test
    void portalCarriesThePlayerToAnIslandAndBackToTheFirstSafeSpot() {
        TestGame.reset();
        // The portal is set at the player's feet, so a single tick inside it makes the trip.
        TestGame.run("execute in minecraft:overworld run tp Dev 0 64 0", "setblock 0 64 0 teletoro:teletoryportalblock", "tick");
        ServerLevel teletory = dev.level();
        BlockPos feet = dev.blockPosition();
        assertSame(Teletory.TELETORY_DIMENSION, teletory.dimension());
        assertSame(Blocks.COARSE_DIRT, teletory.getBlockState(feet.below()).getBlock());
        assertTrue(teletory.getBlockState(feet).isAir() && teletory.getBlockState(feet.above()).isAir());

        String column = feet.getX() + " %d " + feet.getZ();
        // After the cooldown, stone at y 70 in the matching Overworld column gives the return trip
        // ground, and a portal at the player's Teletory feet starts it.
        TestGame.run("tick 20", "execute in minecraft:overworld run setblock " + column.formatted(70) + " minecraft:stone",
                "setblock " + column.formatted(feet.getY()) + " teletoro:teletoryportalblock", "tick");
        assertSame(Level.OVERWORLD, dev.level().dimension());
        assertEquals(new BlockPos(feet.getX(), 71, feet.getZ()), dev.blockPosition());
    }

    @Test
    void withNoIslandInReachThePlayerLandsAtY12() {
        ServerLevel teletory = server.getLevel(Teletory.TELETORY_DIMENSION);
        // A generator-less level added under the Teletory key takes the place of the generated
        // one, so no island is in reach; finally puts the original back for later tests.
        server.addLevel(new ServerLevel(server, Teletory.TELETORY_DIMENSION, null, -64, 384));
        try {
            TestGame.reset();
            TestGame.run("execute in minecraft:overworld run tp Dev 300 64 300", "setblock 300 64 300 teletoro:teletoryportalblock", "tick");
            assertSame(Teletory.TELETORY_DIMENSION, dev.level().dimension());
            // With nothing to stand on, arrival falls back to y 12.
            assertEquals(new BlockPos(300, 12, 300), dev.blockPosition());
        } finally {
            server.addLevel(teletory);
            TestGame.reset();
        }
    }

    @Test
    void aPlayerOnCooldownAndOtherEntitiesStayInThePortal() {
        TestGame.reset();
        TestGame.run("execute in minecraft:overworld run tp Dev 40 64 40", "setblock 40 64 40 teletoro:teletoryportalblock");
        ServerLevel overworld = dev.level();
        // Made from the entity type with no thrower, so it is just a non-player entity inside the
        // portal.
        TeletoryPearlEntity pearl = new TeletoryPearlEntity(TeleToro.TELETORY_PEARL_ENTITY.get(), overworld);
        pearl.setPos(40.5, 64.5, 40.5);
        overworld.addFreshEntity(pearl);
        dev.setPortalCooldown();
        TestGame.run("tick");
        assertSame(overworld, dev.level());
        assertEquals(new BlockPos(40, 64, 40), dev.blockPosition());
        assertSame(overworld, pearl.level());
        assertEquals(new BlockPos(40, 64, 40), pearl.blockPosition());
    }
}
