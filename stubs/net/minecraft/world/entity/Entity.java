// Stand-in for the game's Entity: a position in a level, a rotation and a portal cooldown.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class Entity {
    protected final RandomSource random = RandomSource.create();
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;
    private int portalCooldown;
    private boolean removed;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    /**
     * Gives the type's registry id as literal text, where the game gives the type's translated
     * name or a custom name.
     */
    public Component getName() {
        return Component.literal(type.key.location().toString());
    }

    public void tick() {
        if (portalCooldown > 0) {
            portalCooldown--;
        }
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /**
     * Moves this same object into the other level; in the game a non-player entity changing level
     * is replaced by a new copy.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z) {
        if (this.level != level) {
            this.level.getAllEntities().remove(this);
            this.level = level;
            level.addFreshEntity(this);
        }
        teleportTo(x, y, z);
    }

    public void discard() {
        removed = true;
        level.getAllEntities().remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public int getDimensionChangingDelay() {
        return 300;
    }

    public void setPortalCooldown() {
        portalCooldown = getDimensionChangingDelay();
    }

    public boolean isOnPortalCooldown() {
        return portalCooldown > 0;
    }

    public int getPortalCooldown() {
        return portalCooldown;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }
}
