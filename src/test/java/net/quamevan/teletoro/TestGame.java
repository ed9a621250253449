/*
 * Shares one booted game and its player among all tests in a JVM; reset, run and output then drive
 * that player by console lines, with output capturing what one line prints.
 */
package net.quamevan.teletoro;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
            // A failed boot leaves the class unusable: later uses throw NoClassDefFoundError
            // rather than retry.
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

    /**
     * Runs one line and returns what it printed.
     */
    static String output(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run(line);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
