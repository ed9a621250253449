// Stand-in for the game's ThrowableItemProjectile: flies, slows, falls and hits the first block or other player in its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class ThrowableItemProjectile extends Projectile {
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * The item stack is not kept, unlike the game.
     */
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    protected abstract Item getDefaultItem();

    @Override
    public void tick() {
        super.tick();
        int steps = (int) Math.ceil(Math.sqrt(xd * xd + yd * yd + zd * zd) * 8) + 1;
        for (int i = 0; i < steps; i++) {
            setPos(getX() + xd / steps, getY() + yd / steps, getZ() + zd / steps);
            for (Entity entity : level().getAllEntities()) {
                // Only players other than the owner count as hit, by a fixed box; the game tests
                // any hittable entity's bounding box.
                if (entity instanceof Player && entity != getOwner() && Math.abs(entity.getX() - getX()) <= 0.3
                        && Math.abs(entity.getZ() - getZ()) <= 0.3 && getY() >= entity.getY() && getY() <= entity.getY() + 1.8) {
                    onHit(new EntityHitResult(entity));
                    return;
                }
            }
            if (!level().getBlockState(blockPosition()).isAir()) {
                onHit(new BlockHitResult(blockPosition()));
                return;
            }
        }
        xd *= 0.99;
        yd = yd * 0.99 - 0.03;
        zd *= 0.99;
        if (getY() < level().getMinY()) {
            discard();
        }
    }
}
