/*
 * Links two portals with two clicks of a single, damageable tool. The first click on a portal
 * stores its position and dimension in the stack's custom data. The second click looks for a
 * controller near each clicked block and rewrites both portal structures into linked portals that
 * point at each other. All work runs on the server, and the state between clicks lives only in the
 * item stack, so the two clicks may happen in different dimensions. A successful link clears the
 * stored origin and costs one durability point; a failed link keeps the origin, so the next click
 * tries again against it.
 */
package net.quamevan.teletoro.items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.quamevan.teletoro.TeleToro;
import net.quamevan.teletoro.blocks.AbstractPortalBlock;
import net.quamevan.teletoro.blocks.LinkedTeletoryPortalBlockEntity;

public class TeletoryPortalLinker extends Item {

    /**
     * Only a successful link calls hurtAndBreak, so the 100 durability points allow up to 100
     * links before the tool breaks.
     */
    public TeletoryPortalLinker(Properties properties) {
        super(properties.stacksTo(1).durability(100));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack itemStack = context.getItemInHand();

        // The client reports SUCCESS without touching any data; the server makes the real
        // decision. A context with no player also gets SUCCESS and changes nothing.
        if (level.isClientSide || player == null) {
            return InteractionResult.SUCCESS;
        }

        Block block = level.getBlockState(pos).getBlock();

        // Only handle interactions with portals
        if (block == TeleToro.TELETORY_PORTAL.get() || block == TeleToro.LINKED_TELETORY_PORTAL.get()) {
            return handlePortalInteraction(level, pos, player, itemStack, context.getHand());
        }

        // PASS on any other block lets the game go on with its normal handling of the click.
        return InteractionResult.PASS;
    }

    private InteractionResult handlePortalInteraction(Level level, BlockPos pos, Player player, ItemStack itemStack, InteractionHand hand) {
        // This copy is only read here; every write goes through setOriginPortal or
        // clearStoredOrigin, which each re-read the component and store a new CustomData.
        CompoundTag data = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

        // Whether origin_pos is present alone decides which click this is, even if the dimension
        // entry is missing.
        if (!hasStoredOrigin(data)) {
            // First use: store origin portal location and dimension
            setOriginPortal(itemStack, pos, level.dimension().location().toString());
            playSound(level, player);
            player.displayClientMessage(Component.literal("Portal origin set!"), true);
            return InteractionResult.SUCCESS;
        } else {
            // Second use: link portals
            BlockPos originPos = getOriginPos(data);
            String originDimension = getOriginDimension(data);

            // A null origin position makes the link fail without clearing anything, so the stored
            // origin stays on the item.
            if (originPos != null && linkPortals(level, originPos, pos, originDimension)) {
                // Clear the stored origin portal so the item can be used again for new links
                clearStoredOrigin(itemStack);

                // Damage the item
                itemStack.hurtAndBreak(1, player, hand);

                playSound(level, player);
                player.displayClientMessage(Component.literal("Portals linked!"), true);
                return InteractionResult.SUCCESS;
            } else {
                player.displayClientMessage(Component.literal("Failed to link portals!"), true);
                return InteractionResult.FAIL;
            }
        }
    }

    /**
     * Checks only that the key exists, not its value; getOriginPos additionally rejects a stored
     * zero.
     */
    private boolean hasStoredOrigin(CompoundTag data) {
        return data.contains("origin_pos");
    }

    /**
     * The dimension is stored as its resource location string, and linkPortals parses it back into
     * a dimension key.
     */
    private void setOriginPortal(ItemStack itemStack, BlockPos pos, String dimension) {
        CompoundTag data = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        data.putLong("origin_pos", pos.asLong());
        data.putString("origin_dimension", dimension);
        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }

    private BlockPos getOriginPos(CompoundTag data) {
        if (hasStoredOrigin(data)) {
            // A missing or non-long entry reads as 0, which is treated the same as having no
            // origin.
            long posLong = data.getLong("origin_pos").orElse(0L);
            if (posLong != 0L) {
                return BlockPos.of(posLong);
            }
        }
        return null;
    }

    private String getOriginDimension(CompoundTag data) {
        // An absent dimension gives an empty string, which linkPortals takes to mean the clicked
        // level.
        return data.getString("origin_dimension").orElse("");
    }

    private void clearStoredOrigin(ItemStack itemStack) {
        CompoundTag data = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        data.remove("origin_pos");
        data.remove("origin_dimension");
        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
    }

    private void playSound(Level level, Player player) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
                1.0F, 1.0F);
    }

    private boolean linkPortals(Level level, BlockPos originPos, BlockPos targetPos, String originDimension) {
        // The origin is found in the level of its stored dimension, or in the clicked level when
        // none is stored.
        Level originLevel = originDimension.isEmpty() ? level : level.getServer().getLevel(
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(originDimension)));
        // A stored dimension the server has no level for ends the link here, before any block
        // changes.
        if (originLevel == null)
            return false;

        // First, find the portal controllers
        BlockPos originController = findPortalController(originLevel, originPos);
        if (originController == null)
            return false;

        BlockPos targetController = findPortalController(level, targetPos);
        if (targetController == null)
            return false;

        // Convert both portals to linked portals, each in its own level and aimed at the other's
        // dimension
        if (convertToLinkedPortal(originLevel, originController, targetController, level.dimension()) &&
                convertToLinkedPortal(level, targetController, originController, originLevel.dimension())) {
            return true;
        }

        return false;
    }

    /**
     * Scans x, then y, then z from -2 to 2 and returns the first linked portal block entity it
     * finds. For example, one found at offset (-2,-2,-2) wins over one at the clicked block
     * itself.
     */
    private BlockPos findPortalController(Level level, BlockPos portalPos) {
        // Search in a 5x5x5 area around the portal block for the controller
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = portalPos.offset(dx, dy, dz);
                    var blockEntity = level.getBlockEntity(checkPos);

                    if (blockEntity instanceof LinkedTeletoryPortalBlockEntity) {
                        return checkPos;
                    }
                }
            }
        }

        // If no controller is found, use the portal block itself
        Block block = level.getBlockState(portalPos).getBlock();
        // With no controller nearby, a bare portal block becomes its own controller; any other
        // block yields null and the link fails.
        if (block == TeleToro.TELETORY_PORTAL.get() || block == TeleToro.LINKED_TELETORY_PORTAL.get()) {
            return portalPos;
        }

        return null;
    }

    /**
     * Surrounding blocks are converted first, then the controller position is rewritten, copying
     * the axis read just before replacement. Flag 3 both notifies neighbours and sends the change
     * to clients.
     */
    private boolean convertToLinkedPortal(Level level, BlockPos portalPos, BlockPos targetPos, ResourceKey<Level> targetDimension) {
        // Convert the surrounding portal blocks
        convertPortalStructureToLinked(level, portalPos);

        // Create linked portal block entity
        level.setBlock(portalPos, TeleToro.LINKED_TELETORY_PORTAL.get().defaultBlockState()
                .setValue(AbstractPortalBlock.AXIS, level.getBlockState(portalPos).getValue(AbstractPortalBlock.AXIS)), 3);
        // A fresh block entity is installed straight into the chunk, replacing whatever was there,
        // so it starts without an old target.
        level.getChunk(portalPos).setBlockEntity(new LinkedTeletoryPortalBlockEntity(portalPos,
                level.getBlockState(portalPos)));

        // The entity is read back through the level, so the target is written only if the
        // installed entity is really there.
        var blockEntity = level.getBlockEntity(portalPos);
        if (blockEntity instanceof LinkedTeletoryPortalBlockEntity portalEntity) {
            portalEntity.setTargetPosition(targetPos);
            // The target dimension is the other end's dimension.
            portalEntity.setTargetDimension(targetDimension);
            // setChanged marks the entity so its new target position and dimension are saved with
            // the chunk.
            portalEntity.setChanged();
            return true;
        }

        return false;
    }

    /**
     * Covers the same 125 positions as findPortalController. Only unlinked portal blocks are
     * replaced; blocks that are already linked keep their state.
     */
    private void convertPortalStructureToLinked(Level level, BlockPos centerPos) {
        // Convert all TeletoryPortalBlocks in the area to LinkedTeletoryPortalBlocks
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos checkPos = centerPos.offset(dx, dy, dz);
                    Block block = level.getBlockState(checkPos).getBlock();

                    if (block == TeleToro.TELETORY_PORTAL.get()) {
                        // Preserve the axis orientation
                        level.setBlock(checkPos, TeleToro.LINKED_TELETORY_PORTAL.get().defaultBlockState()
                                .setValue(AbstractPortalBlock.AXIS,
                                        level.getBlockState(checkPos).getValue(AbstractPortalBlock.AXIS)),
                                3);
                    }
                }
            }
        }
    }

}
