/*
 * Checks the portal linker. A first click on a portal block stores its position and dimension in
 * the item's custom data. A second click on another portal turns both whole portals into linked
 * blocks that lead to each other's clicked block. This holds within one dimension, across the
 * Overworld and Teletory, and after block entities are reloaded.
 */
package net.quamevan.teletoro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.quamevan.teletoro.blocks.AbstractPortalBlock;
import net.quamevan.teletoro.blocks.LinkedTeletoryPortalBlockEntity;
import org.junit.jupiter.api.Test;

class TeletoryPortalLinkerTest {
    private final ServerPlayer dev = TestGame.dev();

    /**
     * Sets a 2-wide, 3-tall portal at x and x + 1, y 64 to 66.
     */
    private static void portal(String dimension, int x, int z) {
        // Placed with setblock one block at a time, so every block keeps the default X axis; the
        // portal spans x and x + 1 at one z.
        for (int dx = 0; dx < 2; dx++) {
            for (int y = 64; y < 67; y++) {
                TestGame.run("execute in " + dimension + " run setblock " + (x + dx) + " " + y + " " + z + " teletoro:teletoryportalblock");
            }
        }
    }

    private static CompoundTag customData(ItemStack stack) {
        // copyTag gives a copy, so reading it never changes the linker; an item without custom
        // data reads as an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    @Test
    void linkedPortalsLeadFromEveryBlockToTheOtherEndAlsoAfterReload() {
        TestGame.reset();
        portal("minecraft:overworld", 100, 0);
        portal("minecraft:overworld", 110, 0);
        TestGame.run("give Dev teletoro:teletory_portal_linker");
        ItemStack linker = dev.getItemInHand(InteractionHand.MAIN_HAND);
        String first = TestGame.output("useon 101 66 0");
        assertTrue(first.contains("[Dev] Portal origin set!") && first.contains("SUCCESS"), first);
        // The origin is kept as the clicked block's position packed into one long.
        assertEquals(Optional.of(new BlockPos(101, 66, 0).asLong()), customData(linker).getLong("origin_pos"));
        assertEquals(Optional.of("minecraft:overworld"), customData(linker).getString("origin_dimension"));

        String second = TestGame.output("useon 111 66 0");
        assertTrue(second.contains("[Dev] Portals linked!") && second.contains("SUCCESS"), second);
        // A finished link costs one point of durability and clears the origin, so the next click
        // starts a new link.
        assertEquals(1, linker.getDamageValue());
        assertFalse(customData(linker).contains("origin_pos"));
        ServerLevel overworld = dev.level();
        for (int x : new int[] {100, 101, 110, 111}) {
            for (int y = 64; y < 67; y++) {
                assertSame(TeleToro.LINKED_TELETORY_PORTAL.get(), overworld.getBlockState(new BlockPos(x, y, 0)).getBlock());
            }
        }
        LinkedTeletoryPortalBlockEntity origin = (LinkedTeletoryPortalBlockEntity) overworld.getBlockEntity(new BlockPos(101, 66, 0));
        assertEquals(new BlockPos(111, 66, 0), origin.getTargetPosition());
        assertSame(Level.OVERWORLD, origin.getTargetDimension());
        assertEquals(new BlockPos(101, 66, 0), ((LinkedTeletoryPortalBlockEntity) overworld.getBlockEntity(new BlockPos(111, 66, 0))).getTargetPosition());

        // From every block of the first portal, the player must arrive at the other end's clicked
        // block, 111 66 0.
        for (int x = 100; x < 102; x++) {
            for (int y = 64; y < 67; y++) {
                TestGame.run("tp Dev " + x + " " + y + " 0", "tick");
                assertEquals(new BlockPos(111, 66, 0), dev.blockPosition(), "from " + x + " " + y);
                // reset takes the player out of the portal and waits out the cooldown before the
                // next entry.
                TestGame.reset();
            }
        }
        // reload rebuilds each block entity from its saved tag, so the link must survive saving;
        // 100 64 0 was never clicked.
        TestGame.run("reload", "tp Dev 100 64 0", "tick");
        assertEquals(new BlockPos(111, 66, 0), dev.blockPosition());
    }

    @Test
    void linkingKeepsTheAxisOfAPortalAlongZ() {
        TestGame.reset();
        ServerLevel overworld = dev.level();
        // Set directly rather than by setblock so the blocks can carry the Z axis; each portal
        // spans z 0 and 1 at one x.
        BlockState alongZ = TeleToro.TELETORY_PORTAL.get().defaultBlockState().setValue(AbstractPortalBlock.AXIS, Direction.Axis.Z);
        for (int x : new int[] {140, 150}) {
            for (int z = 0; z < 2; z++) {
                for (int y = 64; y < 67; y++) {
                    overworld.setBlock(new BlockPos(x, y, z), alongZ, 3);
                }
            }
        }
        TestGame.run("give Dev teletoro:teletory_portal_linker", "useon 140 66 1", "useon 150 66 1");
        // Each of the twelve blocks must have become linked and kept axis Z.
        for (int x : new int[] {140, 150}) {
            for (int z = 0; z < 2; z++) {
                for (int y = 64; y < 67; y++) {
                    BlockState state = overworld.getBlockState(new BlockPos(x, y, z));
                    assertSame(TeleToro.LINKED_TELETORY_PORTAL.get(), state.getBlock());
                    assertEquals(Direction.Axis.Z, state.getValue(AbstractPortalBlock.AXIS), x + " " + y + " " + z);
                }
            }
        }
    }

    @Test
    void aClickOnAnotherBlockPassesAndARemovedOriginFailsToLink() {
        TestGame.reset();
        portal("minecraft:overworld", 120, 0);
        portal("minecraft:overworld", 130, 0);
        TestGame.run("setblock 125 64 0 minecraft:stone", "give Dev teletoro:teletory_portal_linker");
        // PASS, not FAIL, lets the game carry on with other handling of the click.
        assertTrue(TestGame.output("useon 125 64 0").contains("PASS"));
        // The origin is stored, then its block is removed before the second click.
        TestGame.run("useon 121 66 0", "setblock 121 66 0 minecraft:air");
        String failed = TestGame.output("useon 131 66 0");
        assertTrue(failed.contains("[Dev] Failed to link portals!") && failed.contains("FAIL"), failed);
        // A failed link keeps the stored origin.
        assertTrue(customData(dev.getItemInHand(InteractionHand.MAIN_HAND)).contains("origin_pos"));
    }

    @Test
    void aLinkAcrossTheOverworldAndTeletoryWorksBothWays() {
        TestGame.reset();
        portal("minecraft:overworld", 200, 0);
        portal("teletoro:teletory", 200, 10);
        // useon acts in the player's current level, so the player moves into Teletory, at y 100
        // clear of the portal, before clicking its end.
        TestGame.run("give Dev teletoro:teletory_portal_linker", "useon 201 66 0",
                "execute in teletoro:teletory run tp Dev 200 100 10", "useon 201 66 10", "tick 20");
        TestGame.run("execute in minecraft:overworld run tp Dev 200 64 0", "tick");
        assertSame(Teletory.TELETORY_DIMENSION, dev.level().dimension());
        assertEquals(new BlockPos(201, 66, 10), dev.blockPosition());
        // Leaving the portal and waiting 20 ticks lets the cooldown from the first trip run out
        // before the return.
        TestGame.run("tp Dev 200 200 10", "tick 20", "tp Dev 200 64 10", "tick");
        assertSame(Level.OVERWORLD, dev.level().dimension());
        assertEquals(new BlockPos(201, 66, 0), dev.blockPosition());
    }

    @Test
    void aLinkedPortalWithoutTargetSendsThePlayerToTeletory() {
        TestGame.reset();
        // No link was ever made for this block, yet entering it still leads to Teletory.
        TestGame.run("setblock 300 64 50 teletoro:linkedteletoryportalblock", "tp Dev 300 64 50", "tick");
        assertSame(Teletory.TELETORY_DIMENSION, dev.level().dimension());
    }
}
