package dev.jason.rcvehicles;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Broadcasts a single vehicle's paint to every player tracking it. Does
 * nothing on the client side.
 */
public final class RcPaintSync {
    private RcPaintSync() {}

    public static void broadcast(RcVehicleBase vehicle) {
        // On a client this returns at once and sends nothing.
        if (!(vehicle.method_37908() instanceof class_3218 world)) {
            return;
        }
        RcPaintPayload payload = new RcPaintPayload(
                vehicle.method_5628(), vehicle.getPaint().toFlatArray(), vehicle.getPaint().isBaseOn());
        // Only players tracking the vehicle are sent the paint; others get it when they start
        // tracking, if at all.
        for (class_3222 player : PlayerLookup.tracking(vehicle)) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
