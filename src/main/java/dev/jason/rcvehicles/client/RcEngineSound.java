package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.RcConfig;
import dev.jason.rcvehicles.RcVehicleBase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_310;

/**
 * Simulates the RC vehicle motor sound. It plays client-side at the player for
 * each nearby vehicle: louder and higher-pitched while the vehicle is moving,
 * and fading out with distance.
 */
@Environment(EnvType.CLIENT)
public final class RcEngineSound {
    private RcEngineSound() {}

    private static int timer = 0;

    // Called once per client tick.
    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;

        // Layer the config master volume on top of the per-vehicle distance/speed volume.
        float vol = RcConfig.get().masterVolume;
        // At zero master volume nothing is played and the timer does not advance.
        if (vol <= 0f) return;

        // One counter shared by all vehicles, so every vehicle with the same interval plays on the
        // same tick.
        timer++;
        class_238 area = client.field_1724.method_5829().method_1014(24);
        for (class_1297 e : client.field_1687.method_8333(client.field_1724, area,
                ent -> ent instanceof RcVehicleBase)) {
            double speedSq = e.method_18798().method_37268();
            boolean moving = speedSq > 0.001;

            // Re-trigger rate: motor running = buzz, idle = light tick.
            int interval = moving ? 8 : 20;
            // Moving vehicles re-trigger every 8 ticks and idle ones every 20, so each sound plays
            // on ticks divisible by its interval.
            if (timer % interval != 0) continue;

            // Volume: stronger while moving, fading out with distance.
            double dist = Math.sqrt(e.method_5858(client.field_1724));
            // Linear falloff over the same 24-block radius as the search box: 12 blocks gives 0.5,
            // and a vehicle 24 or more blocks away gives 0 and is skipped.
            float falloff = (float) Math.max(0.0, 1.0 - (dist / 24.0));
            if (falloff <= 0f) continue;

            float baseVol = moving ? 0.50f : 0.20f;
            // Pitch climbs with squared speed and is capped at 0.9 + 0.6 = 1.5; a speedSq of 0.1
            // gives 1.1.
            float pitch = moving ? 0.9f + (float) Math.min(speedSq * 2.0, 0.6) : 0.8f;
            client.field_1724.method_5783(((RcVehicleBase) e).getEngineSound(), baseVol * vol * falloff, pitch);
        }
    }
}
