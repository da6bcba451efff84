package dev.jason.rcvehicles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

/** Render state carrying yaw/pitch. */
@Environment(EnvType.CLIENT)
public class RcPlaneRenderState extends class_10017 {
    /** Interpolated visual yaw (degrees). */
    public float yaw;
    /** Interpolated visual pitch (degrees). */
    public float pitch;
}
