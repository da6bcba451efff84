/*
 * Flies an RC helicopter. applyMovement ramps and clamps a stored speed from the forward and back
 * keys. Yaw and vertical speed come either from the driver's look or from the turn and up/down
 * keys, and pitch tilts with acceleration. Driven motion sets vertical speed directly with no
 * gravity. coast decays speed and horizontal velocity and subtracts gravity each tick, so an
 * undriven heli sinks.
 */
package dev.jason.rcvehicles;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Remote helicopter. Forward/back accelerate, left/right turn, up/down climb
 * and descend.
 */
public class RcHeliEntity extends RcVehicleBase {
    private static final float ACCEL = 0.03F;
    private static final float MAX_SPEED = 0.70F;
    private static final float MAX_REVERSE = 0.30F;
    private static final float DRAG = 0.92F;
    private static final float TURN_SPEED = 4.0F;
    private static final double CLIMB_SPEED = 0.22D;
    private static final double GRAVITY = 0.08D;
    private static final float MAX_TILT = 25.0F;
    private static final float TILT_RATE = 2.0F;

    private float speed = 0.0F;

    public RcHeliEntity(class_1299<? extends RcHeliEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public List<class_243> getSeatOffsets() {
        // Two seats side by side.
        return List.of(
                new class_243(0.0D, 0.3D, 0.0D),
                new class_243(0.4D, 0.3D, 0.0D));
    }

    public float method_49476() {
        return 0.60F;
    }

    @Override
    protected void applyMovement(boolean forward, boolean back, boolean left,
            boolean right, boolean up, boolean down, boolean steerToLook, float lookYaw, float lookPitch) {
        // With no key, speed loses 8% per tick; reverse is capped at 0.30 against 0.70 forward.
        if (forward) {
            speed += ACCEL;
        } else if (back) {
            speed -= ACCEL;
        } else {
            speed *= DRAG;
        }
        speed = class_3532.method_15363(speed, -MAX_REVERSE, MAX_SPEED);

        double vy;
        if (steerToLook) {
            // Yaw tracks where the driver is looking; looking down dives, up climbs.
            float diff = class_3532.method_15393(lookYaw - this.method_36454());
            this.method_36456(this.method_36454() + class_3532.method_15363(diff, -TURN_SPEED, TURN_SPEED));
            // Pitch 45 gives -(45/90) * 0.22 = -0.11, pitch -90 gives +0.22.
            vy = -(lookPitch / 90.0D) * CLIMB_SPEED;
        } else {
            if (left) {
                this.method_36456(this.method_36454() - TURN_SPEED);
            }
            if (right) {
                this.method_36456(this.method_36454() + TURN_SPEED);
            }
            // If both up and down are held, up wins.
            vy = up ? CLIMB_SPEED : down ? -CLIMB_SPEED : 0.0D;
        }

        // Tilt the craft's nose down into the direction of travel.
        float pitch = this.method_36455();
        // Pitch grows 2 degrees per tick while forward is held, reaching the 25-degree cap in 13
        // ticks from level; with neither key it shrinks by 15% per tick toward 0.
        if (forward) {
            pitch += TILT_RATE;
        } else if (back) {
            pitch -= TILT_RATE;
        } else {
            pitch *= 0.85F;
        }
        this.method_36457(class_3532.method_15363(pitch, -MAX_TILT, MAX_TILT));

        float yawRad = this.method_36454() * 0.017453292F;
        method_18800(-Math.sin(yawRad) * speed, vy, Math.cos(yawRad) * speed);
        method_5784(class_1313.field_6308, method_18798());
    }

    @Override
    protected void coast() {
        speed *= DRAG;
        class_243 velocity = method_18798();
        // Unlike the driven path, vertical velocity builds from its previous value, losing 0.08
        // each tick.
        method_18800(velocity.field_1352 * DRAG, velocity.field_1351 - GRAVITY, velocity.field_1350 * DRAG);
        method_5784(class_1313.field_6308, method_18798());
    }
}
