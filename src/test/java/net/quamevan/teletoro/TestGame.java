package net.quamevan.teletoro;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/**
 * Boots the game once per test JVM, as the launcher does, and runs console lines as the player.
 */
final class TestGame {
    static {
        try {
            Main.boot("Dev");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static ServerPlayer dev() {
        return Main.player;
    }

    /**
     * Puts the player in the air above the Overworld's origin and waits out any portal cooldown.
     */
    static void reset() {
        run("execute in minecraft:overworld run tp Dev 0 200 0", "tick 20");
    }

    static void run(String... lines) {
        for (String line : lines) {
            Main.run(line);
        }
    }
}
