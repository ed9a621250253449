package net.quamevan.teletoro.entities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.quamevan.teletoro.TeleToro;
import net.quamevan.teletoro.TeleToroUtil;

/**
 * TeletoryPearlEntity - A projectile that teleports the player between dimensions
 */
public class TeletoryPearlEntity extends ThrowableItemProjectile {

    public TeletoryPearlEntity(EntityType<? extends TeletoryPearlEntity> entityType, Level level) {
        super(entityType, level);
    }

    public TeletoryPearlEntity(Level level, LivingEntity shooter) {
        super(TeleToro.TELETORY_PEARL_ENTITY.get(), shooter, level,
                new ItemStack(TeleToro.TELETORY_PEARL.get()));
    }

    @Override
    protected Item getDefaultItem() {
        return TeleToro.TELETORY_PEARL.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);

        Entity hitEntity = result.getEntity();
        // getOwner() is null here if the thrower is gone; the equality check below and the
        // instanceof checks both tolerate null.
        Entity thrower = this.getOwner();

        // Don't teleport if we hit the thrower
        if (hitEntity == thrower) {
            return;
        }

        // Teleporting and removing the pearl happen only on the server; the client copy only runs
        // the super call.
        if (!this.level().isClientSide) {
            if (hitEntity instanceof ServerPlayer player) {
                teleportEntity(player);
            }
            // The pearl is removed on the server whether or not the struck entity was a player.
            this.discard();
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // super.onHit routes entity hits to onHitEntity first, so a struck player is handled
        // before the thrower below.
        super.onHit(result);

        Entity thrower = this.getOwner();

        // Only teleport the thrower if they're a player and it's server side
        if (!this.level().isClientSide && thrower instanceof ServerPlayer player) {

            // A passenger is dismounted before teleporting so that only the player moves, not the
            // vehicle.
            if (!player.isPassenger()) {
                teleportEntity(player);
            } else {
                // If player is riding something, dismount first
                player.stopRiding();
                teleportEntity(player);
            }

            // Apply some fall damage to the thrower when they teleport
            player.hurt(player.damageSources().fall(), 5.0f);

            // The pearl is discarded only after the teleport and the 5.0 fall damage.
            this.discard();
        }
    }

    /**
     * Teleports the player between dimensions
     */
    private void teleportEntity(ServerPlayer player) {
        // Play teleport effects
        spawnPortalParticles();

        TeleToroUtil.teleportPlayerToTeletory(player, TeleToroUtil.TeleportorType.TELETORY_PEARL);

        TeleToro.LOGGER.info("TeletoryPearl teleported player {} between dimensions", player.getName().getString());
    }

    /**
     * Spawns particle effects around the entity location
     */
    private void spawnPortalParticles() {
        // sendParticles exists only on ServerLevel, so this sends nothing when called on a client
        // level.
        if (this.level() instanceof ServerLevel serverLevel) {

            // 32 single-particle bursts at random heights 0 to 2 blocks above the pearl, with
            // Gaussian horizontal values scaled by 0.02 and a speed of 0.
            for (int i = 0; i < 32; ++i) {
                double x = this.getX();
                double y = this.getY() + this.random.nextDouble() * 2.0D;
                double z = this.getZ();
                double xSpeed = this.random.nextGaussian() * 0.02D;
                double ySpeed = 0.0D;
                double zSpeed = this.random.nextGaussian() * 0.02D;

                serverLevel.sendParticles(
                        ParticleTypes.PORTAL,
                        x, y, z,
                        1, xSpeed, ySpeed, zSpeed, 0.0D);
            }
        }
    }
}
