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

    static void run(String... lines) {
        for (String line : lines) {
            Main.run(line);
        }
    }
}
