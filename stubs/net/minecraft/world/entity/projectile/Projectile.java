// Stand-in for the game's Projectile: an owner, a velocity and hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    protected double xd;
    protected double yd;
    protected double zd;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /**
     * Ignores inaccuracy and the shooter's own motion, both of which the game adds to the
     * velocity.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double toRadians = Math.PI / 180.0;
        xd = -Math.sin(yRot * toRadians) * Math.cos(xRot * toRadians) * velocity;
        yd = -Math.sin((xRot + roll) * toRadians) * velocity;
        zd = Math.cos(yRot * toRadians) * Math.cos(xRot * toRadians) * velocity;
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }
}
