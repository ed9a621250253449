/*
 * Checks what the mod's ender blocks drop when broken through TestGame's mine line, and that using
 * ender boots moves them from the hand to the feet; all three tests share one player and one game.
 */
package net.quamevan.teletoro;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EnderBlocksTest {
    private final ServerPlayer dev = TestGame.dev();

    @Test
    void enderOreDropsItselfOnlyWhenMinedWithAPickaxe() {
        TestGame.reset();
        // An empty hand makes the block break bare-handed, whatever an earlier test left there.
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        TestGame.run("setblock 2 64 2 teletoro:enderore");
        // Bare hands drop nothing from ender ore, yet the block is still removed.
        assertTrue(TestGame.output("mine 2 64 2").contains("drops []"));
        assertSame(Blocks.AIR, dev.level().getBlockState(new BlockPos(2, 64, 2)).getBlock());
        TestGame.run("setblock 2 64 2 teletoro:enderore", "give Dev minecraft:iron_pickaxe");
        assertTrue(TestGame.output("mine 2 64 2").contains("drops [1 teletoro:enderore]"));
    }

    @Test
    void theEnderBlockDropsItself() {
        TestGame.reset();
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        TestGame.run("setblock 3 64 3 teletoro:enderblock");
        assertTrue(TestGame.output("mine 3 64 3").contains("drops [1 teletoro:enderblock]"));
    }

    @Test
    void enderBootsAreWornOnTheFeet() {
        // use acts on the main-hand item, so this relies on give placing the boots there.
        TestGame.run("give Dev teletoro:ender_boots", "use");
        assertSame(TeleToro.ENDER_BOOTS.get(), dev.getItemBySlot(EquipmentSlot.FEET).getItem());
        assertTrue(dev.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
    }
}
