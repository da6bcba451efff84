package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.VehiclePaint;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

/** Render state carrying the vehicle's yaw and paint for the entity renderer. */
@Environment(EnvType.CLIENT)
public class RcVehicleRenderState extends class_10017 {
    public float yaw;
    /**
     * Set by the plane and helicopter renderers; the car and boat renderers leave it at its
     * default.
     */
    public float pitch;
    /**
     * Key for the per-vehicle texture cache; null means the plain texture is drawn.
     */
    public UUID vehicleId;
    public VehiclePaint paint;
}
