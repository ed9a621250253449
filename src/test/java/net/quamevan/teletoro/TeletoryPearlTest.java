/*
 * Checks that a thrown Teletory pearl carries its thrower, and any player it strikes, into
 * Teletory, with the health and pearls each trip costs.
 */
package net.quamevan.teletoro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class TeletoryPearlTest {
    private final ServerPlayer dev = TestGame.dev();

    @Test
    void aPearlThrownOntoABlockCarriesTheThrowerToTeletoryAndBack() {
        TestGame.reset();
        // Pitch 90 faces straight down, so the pearl lands on the stone at y 60 just under the
        // player.
        TestGame.run("give Dev teletoro:teletorypearl 2", "setblock 0 60 0 minecraft:stone", "tp Dev 0 62 0 0 90");
        float health = dev.getHealth();
        TestGame.run("use", "tick 20");
        assertSame(Teletory.TELETORY_DIMENSION, dev.level().dimension());
        // Each trip costs 5 health and one pearl, so two pearls allow the round trip.
        assertEquals(health - 5, dev.getHealth());
        assertEquals(1, dev.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        int x = dev.blockPosition().getX();
        int z = dev.blockPosition().getZ();
        TestGame.run("use", "tick 20");
        assertSame(Level.OVERWORLD, dev.level().dimension());
        assertEquals(x, dev.blockPosition().getX());
        assertEquals(z, dev.blockPosition().getZ());
        assertEquals(health - 10, dev.getHealth());
    }

    @Test
    void aPearlThatStrikesAnotherPlayerCarriesBoth() {
        TestGame.reset();
        ServerPlayer alex = dev.getServer().addPlayer("Alex");
        TestGame.run("tp Alex 500 66 500", "give Dev teletoro:teletorypearl", "tp Dev 500 70 500 0 90", "use", "tick 20");
        assertSame(Teletory.TELETORY_DIMENSION, dev.level().dimension());
        assertSame(Teletory.TELETORY_DIMENSION, alex.level().dimension());
        // Alex still has full health, so only the thrower takes the landing damage.
        assertEquals(20, alex.getHealth());
    }
}
