package dev.jason.rcvehicles;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7706;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod entrypoint.
 *
 * Registers content and wires the server-side RC input path:
 * using an RC remote on a vehicle binds it, networking applies movement,
 * and remote use drains durability while a control input is active.
 */
public class RcVehicles implements ModInitializer {
    public static final String MOD_ID = "rcvehicles";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModEntities.registerModEntities();
        ModBlocks.registerModBlocks();
        ModItems.registerModItems();
        RemoteBindings.registerBindings();

        // Register payload types for both directions.
        PayloadTypeRegistry.playC2S().register(RcInputPayload.ID, RcInputPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RcPaintPayload.ID, RcPaintPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RcBoundPayload.ID, RcBoundPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(RcPaintPayload.ID, RcPaintPayload.CODEC);

        // Creative inventory entries.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(ModItems.RC_REMOTE);
            entries.method_45421(ModItems.WRENCH);
            entries.method_45421(ModItems.PAINTBRUSH);
            entries.method_45421(ModItems.RC_CAR_ITEM);
            entries.method_45421(ModItems.RC_PLANE_ITEM);
            entries.method_45421(ModItems.RC_BOAT_ITEM);
            entries.method_45421(ModItems.RC_HELI_ITEM);
            entries.method_45421(ModBlocks.CONTROLLER);
            entries.method_45421(ModBlocks.FRAME);
            entries.method_45421(ModBlocks.ENGINE);
            entries.method_45421(ModBlocks.SEAT);
            entries.method_45421(ModBlocks.WHEEL);
            entries.method_45421(ModBlocks.PONTOON);
            entries.method_45421(ModBlocks.WING);
            entries.method_45421(ModBlocks.ROTOR);
            entries.method_45421(ModBlocks.CARGO);
        });

        // Using the remote on a vehicle binds it, or unbinds it if it is already bound.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Returning the handled result for remote-on-vehicle on both sides stops further
            // interaction, including the vehicle's own seating click.
            if (player.method_5998(hand).method_31574(ModItems.RC_REMOTE) && entity instanceof RcVehicleBase) {
                if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                    UUID current = RemoteBindings.getBoundVehicle(player);
                    // With no binding, current is null and equals is false, so the first use
                    // always binds.
                    if (entity.method_5667().equals(current)) {
                        RemoteBindings.unbind(player);
                        player.method_7353(class_2561.method_43470("Remote disconnected"), true);
                        // -1 stands for no entity.
                        ServerPlayNetworking.send(serverPlayer, new RcBoundPayload(false, -1));
                    } else {
                        RemoteBindings.bind(player, entity.method_5667());
                        player.method_7353(class_2561.method_43470("Remote bound"), true);
                        // The client gets the numeric entity id, which is only valid in the
                        // current session. The UUID stays server-side.
                        ServerPlayNetworking.send(serverPlayer, new RcBoundPayload(true, entity.method_5628()));
                    }
                }
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Send the current paint to players that start tracking a vehicle.
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) -> {
            if (trackedEntity instanceof RcVehicleBase vehicle) {
                ServerPlayNetworking.send(player, new RcPaintPayload(
                        vehicle.method_5628(), vehicle.getPaint().toFlatArray(), vehicle.getPaint().isBaseOn()));
            }
        });

        // Paint packet from a player holding a paintbrush within 16 blocks: replace the vehicle's
        // canvas, then broadcast it to trackers.
        ServerPlayNetworking.registerGlobalReceiver(RcPaintPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // Receivers run for a server player, so the world cast holds; an unknown id gives no
            // vehicle.
            class_1297 entity = ((class_3218) player.method_37908()).method_8469(payload.entityId());
            boolean holdingBrush = player.method_6047().method_31574(ModItems.PAINTBRUSH)
                    || player.method_6079().method_31574(ModItems.PAINTBRUSH);
            // Compared against squared distance: 16 blocks × 16 = 256.
            if (entity instanceof RcVehicleBase vehicle && holdingBrush && player.method_5858(vehicle) < 256) {
                // The canvas size comes from the vehicle, not the payload, so a mismatched array
                // is fitted to this vehicle's size.
                int size = vehicle.getTextureSize();
                VehiclePaint p = VehiclePaint.fromFlatArray(payload.paint(), size, size);
                p.setBaseOn(payload.baseOn());
                vehicle.setPaint(p); // replace the canvas
                RcPaintSync.broadcast(vehicle); // paint and base-on together
            }
        });

        // Sync binding on join so the client knows immediately.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            UUID boundId = RemoteBindings.getBoundVehicle(player);
            int entityId = -1;
            if (boundId != null) {
                if (player.method_37908() instanceof class_3218 world) {
                    class_1297 e = world.method_14190(boundId);
                    // If the bound vehicle is not loaded in the player's current world, the client
                    // is told it is bound but gets -1 as the id.
                    if (e != null) entityId = e.method_5628();
                }
            }
            // Sent even when unbound, so the client clears any stale binding.
            ServerPlayNetworking.send(player, new RcBoundPayload(boundId != null, entityId));
        });

        // Receive RC input payloads and apply them to the bound vehicle.
        ServerPlayNetworking.registerGlobalReceiver(RcInputPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            UUID boundId = RemoteBindings.getBoundVehicle(player);
            if (boundId == null) {
                return;
            }

            class_3218 world = (class_3218) player.method_37908();
            // UUID lookup only finds entities in the player's current world.
            class_1297 entity = world.method_14190(boundId);
            // applyRemoteInput lives on the base class, so the plane and car support it.
            if (entity instanceof RcVehicleBase vehicle) {
                vehicle.applyRemoteInput(payload.forward(), payload.back(), payload.left(),
                        payload.right(), payload.up(), payload.down());

                // Input arriving on every 40th player tick costs one durability point.
                // Idle input is free.
                boolean driving = payload.forward() || payload.back() || payload.left()
                        || payload.right() || payload.up() || payload.down();
                // Only a packet that lands on a tick divisible by 40 costs durability. Fewer
                // packets mean less wear.
                if (driving && player.field_6012 % 40 == 0) {
                    // The main hand is preferred. If neither hand holds the remote, no durability
                    // is taken.
                    class_1799 remote = player.method_6047().method_31574(ModItems.RC_REMOTE)
                            ? player.method_6047() : player.method_6079();
                    if (remote.method_31574(ModItems.RC_REMOTE)) {
                        // The equipment slot matches the hand the remote was taken from.
                        remote.method_7970(1, player, remote == player.method_6047() ? class_1304.field_6173 : class_1304.field_6171);
                    }
                }
            }
            // Otherwise the vehicle is not loaded; the binding is kept.
        });

        LOGGER.info("RC Vehicles initialized");
    }
}
