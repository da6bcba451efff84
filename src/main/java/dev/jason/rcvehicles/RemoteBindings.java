/*
 * Keeps one bound vehicle UUID per player as a persistent Fabric data attachment, so the binding
 * is saved with the player's data. Binding replaces any earlier value, reading gives null when
 * nothing is attached, and unbinding removes the entry.
 */
package dev.jason.rcvehicles;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

public class RemoteBindings {
    /**
     * Serialized as the UUID's string form and parsed back with UUID.fromString on load.
     */
    public static final AttachmentType<UUID> BOUND_VEHICLE = AttachmentRegistry.createPersistent(
            class_2960.method_60655("rcvehicles", "bound_vehicle"),
            Codec.STRING.xmap(UUID::fromString, UUID::toString)
    );

    public static void bind(class_1657 player, UUID vehicleId) {
        player.setAttached(BOUND_VEHICLE, vehicleId);
    }

    public static UUID getBoundVehicle(class_1657 player) {
        return player.getAttached(BOUND_VEHICLE);
    }

    public static void unbind(class_1657 player) {
        player.removeAttached(BOUND_VEHICLE);
    }

    /**
     * Only logs, but calling it loads this class, which runs the static initializer that registers
     * BOUND_VEHICLE.
     */
    public static void registerBindings() {
        RcVehicles.LOGGER.info("Registering remote bindings for rcvehicles");
    }
}
