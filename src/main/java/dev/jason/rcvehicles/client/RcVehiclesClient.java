/*
 * Client entry point. onInitializeClient registers the four model layers with their layouts,
 * renderers for six entity types, a receiver that applies paint packets to the matching vehicle,
 * paintbrush handling that opens PaintScreen, a per-tick engine-sound hook, tooltips and keybinds.
 * RcVehicleRenderer bakes its model from RC_CAR_LAYER, so that constant must be registered here
 * before renderers are created.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModEntities;
import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.RcBoatEntity;
import dev.jason.rcvehicles.RcHeliEntity;
import dev.jason.rcvehicles.RcPaintPayload;
import dev.jason.rcvehicles.RcPlaneEntity;
import dev.jason.rcvehicles.RcVehicleBase;
import dev.jason.rcvehicles.VehiclePaint;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5601;

@Environment(EnvType.CLIENT)
public class RcVehiclesClient implements ClientModInitializer {
    /**
     * Each layer id pairs with exactly one getTexturedModelData registration below.
     */
    public static final class_5601 RC_CAR_LAYER = new class_5601(class_2960.method_60655("rcvehicles", "rc_car"), "main");
    public static final class_5601 RC_PLANE_LAYER = new class_5601(class_2960.method_60655("rcvehicles", "rc_plane"), "main");
    public static final class_5601 RC_BOAT_LAYER = new class_5601(class_2960.method_60655("rcvehicles", "rc_boat"), "main");
    public static final class_5601 RC_HELI_LAYER = new class_5601(class_2960.method_60655("rcvehicles", "rc_heli"), "main");

    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(RC_CAR_LAYER, RcVehicleModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(RC_PLANE_LAYER, RcPlaneModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(RC_BOAT_LAYER, RcBoatModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(RC_HELI_LAYER, RcHeliModel::getTexturedModelData);

        EntityRendererRegistry.register(ModEntities.RC_CAR, RcVehicleRenderer::new);
        EntityRendererRegistry.register(ModEntities.RC_PLANE, RcPlaneRenderer::new);
        EntityRendererRegistry.register(ModEntities.RC_BOAT, RcBoatRenderer::new);
        EntityRendererRegistry.register(ModEntities.RC_HELI, RcHeliRenderer::new);
        // RC_ASSEMBLED and RC_CARGO get renderers but no model layer in this method.
        EntityRendererRegistry.register(ModEntities.RC_ASSEMBLED, RcAssembledRenderer::new);
        EntityRendererRegistry.register(ModEntities.RC_CARGO, RcCargoRenderer::new);
        ClientPlayNetworking.registerGlobalReceiver(
                RcPaintPayload.ID, (payload, context) -> {
            // The update is queued through execute instead of being applied inside the receiver
            // callback.
            context.client().execute(() -> {
                // With no field_1687 the packet is dropped, since there is nothing to look the
                // entity up in.
                if (context.client().field_1687 == null) return;
                class_1297 e =
                        context.client().field_1687.method_8469(payload.entityId());
                // An unknown id or an entity that is not an RcVehicleBase is silently ignored.
                if (e instanceof RcVehicleBase vehicle) {
                    int size = vehicle.getTextureSize();
                    // The vehicle's texture size is used for both width and height; for example, a
                    // size of 64 reads the array as 64 by 64.
                    VehiclePaint p =
                            VehiclePaint.fromFlatArray(payload.paint(), size, size);
                    // baseOn is set before setPaint so the vehicle receives a complete paint;
                    // VehicleTextureManager's hash seeds 1 or 2 from it, so changing only baseOn
                    // still triggers a redraw.
                    p.setBaseOn(payload.baseOn());
                    vehicle.setPaint(p);
                }
            });
        });
        // Right-click a vehicle with the paintbrush to open the PaintScreen editor.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // All three conditions must hold; otherwise field_5811 is returned and this handler
            // does nothing.
            if (world.method_8608() && player.method_5998(hand).method_31574(ModItems.PAINTBRUSH)
                    && entity instanceof RcVehicleBase vehicle) {
                class_310.method_1551().method_1507(
                        new PaintScreen(vehicle, textureFor(vehicle)));
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
        // RcEngineSound.tick runs at the end of every client tick.
        ClientTickEvents.END_CLIENT_TICK.register(RcEngineSound::tick);
        RcTooltips.register();
        RcKeybinds.register();
    }

    /** The base skin texture for the vehicle's type. */
    private static class_2960 textureFor(RcVehicleBase vehicle) {
        // Checks the subclasses in turn; any other RcVehicleBase gets the car texture.
        if (vehicle instanceof RcPlaneEntity) return RcPlaneRenderer.TEXTURE;
        if (vehicle instanceof RcBoatEntity)  return RcBoatRenderer.TEXTURE;
        if (vehicle instanceof RcHeliEntity)  return RcHeliRenderer.TEXTURE;
        return RcVehicleRenderer.TEXTURE;
    }
}
