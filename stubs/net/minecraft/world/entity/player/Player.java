// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public int getDimensionChangingDelay() {
        return 10;
    }

    /**
     * Prints to standard output instead of showing the message to the player.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println("[" + name + "] " + message.getString());
    }
}
