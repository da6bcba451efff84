package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModItems;
import dev.jason.rcvehicles.RcBoundPayload;
import dev.jason.rcvehicles.RcInputPayload;
import dev.jason.rcvehicles.RcVehicleBase;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3675;
import net.minecraft.class_5498;
import org.lwjgl.glfw.GLFW;

/**
 * Client side of remote control. While the player holds the remote in either
 * hand and the server reports them as bound, their movement key input is
 * mirrored to the server each tick.
 *
 * Also provides the remote CAMERA: press the camera key with the remote out to
 * cycle vehicle first-person -> vehicle third-person back -> back to your own view.
 */
@Environment(EnvType.CLIENT)
public class RcRemoteInputHandler implements ClientModInitializer {

    /** Bound state as last reported by the server. */
    public static boolean bound = false;

    /**
     * -1 means no bound vehicle is known, which is also the value before the server reports one.
     */
    private static int boundEntityId = -1;

    /** 0 = own view, 1 = vehicle first person, 2 = vehicle third person back. */
    private static int cameraMode = 0;
    private static class_304 cameraKey;

    @Override
    public void onInitializeClient() {
        cameraKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.rcvehicles.toggle_camera", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "key.categories.rcvehicles"));

        // Only the server updates these, so bound can lag behind until the next report.
        ClientPlayNetworking.registerGlobalReceiver(RcBoundPayload.ID, (payload, context) -> {
            bound = payload.bound();
            boundEntityId = payload.entityId();
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            boolean holdingRemote = client.field_1724.method_6047().method_31574(ModItems.RC_REMOTE)
                    || client.field_1724.method_6079().method_31574(ModItems.RC_REMOTE);

            // --- Remote camera cycle ---
            while (cameraKey.method_1436()) {
                if (!holdingRemote) {
                    client.field_1724.method_7353(class_2561.method_43470("Hold the remote to use the camera"), true);
                    // Break leaves the remaining queued presses unprocessed; they are read on a
                    // later tick.
                    break;
                }
                RcVehicleBase target = resolveVehicle(client);
                if (target == null) {
                    client.field_1724.method_7353(class_2561.method_43470("No vehicle in range"), true);
                    resetCamera(client);
                    break;
                }
                // Cycles 0 -> 1 -> 2 -> 0, and the default branch restores the player's view.
                cameraMode = (cameraMode + 1) % 3;
                switch (cameraMode) {
                    case 1 -> { client.method_1504(target); client.field_1690.method_31043(class_5498.field_26664); }
                    case 2 -> { client.method_1504(target); client.field_1690.method_31043(class_5498.field_26665); }
                    default -> resetCamera(client);
                }
            }

            // If the remote is no longer held (dropped/put away) while in a chase
            // camera, or the viewed vehicle is gone, snap back to our own eyes.
            if (cameraMode != 0 && (!holdingRemote || resolveVehicle(client) == null || client.method_1560().method_31481())) {
                resetCamera(client);
            }

            // --- Steering: only while a remote is out and we're bound ---
            if (!holdingRemote || !bound) return;

            class_315 opts = client.field_1690;
            RcInputPayload payload = new RcInputPayload(
                    opts.field_1894.method_1434(),
                    opts.field_1881.method_1434(),
                    opts.field_1913.method_1434(),
                    opts.field_1849.method_1434(),
                    opts.field_1903.method_1434(),
                    opts.field_1832.method_1434()
            );
            ClientPlayNetworking.send(payload);
        });
    }

    private static void resetCamera(class_310 client) {
        cameraMode = 0;
        client.method_1504(client.field_1724);
        client.field_1690.method_31043(class_5498.field_26664);
    }

    /** The vehicle we'd chase: the bound one if it's loaded, else the nearest within range. */
    private static RcVehicleBase resolveVehicle(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return null;
        // The bound entity can be unloaded or removed on the client; in that case the nearest
        // vehicle within 256 blocks is used.
        if (boundEntityId >= 0) {
            class_1297 e = client.field_1687.method_8469(boundEntityId);
            if (e instanceof RcVehicleBase v) return v;
        }
        class_238 box = client.field_1724.method_5829().method_1014(256);
        List<RcVehicleBase> vehicles = client.field_1687.method_8390(RcVehicleBase.class, box, e -> true);
        RcVehicleBase nearest = null;
        double best = Double.MAX_VALUE;
        for (RcVehicleBase v : vehicles) {
            // Squared distances are enough for choosing the nearest, and they skip the square
            // root.
            double d = v.method_5858(client.field_1724);
            if (d < best) { best = d; nearest = v; }
        }
        return nearest;
    }
}
