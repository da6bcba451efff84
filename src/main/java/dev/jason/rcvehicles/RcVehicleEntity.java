package dev.jason.rcvehicles;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * RC ground car.
 *
 * Controls are intentionally arcade-like: forward/back change speed, left/right
 * steer while moving, and the turn rate scales with speed.
 */
public class RcVehicleEntity extends RcVehicleBase {

    // Tuning values. These are the main knobs to adjust for handling feel.
    private static final float ACCEL = 0.04f;         // speed change per tick
    /**
     * MAX_SPEED is reached from rest after 13 ticks (13 × 0.04 = 0.52, clamped to 0.5).
     */
    private static final float MAX_SPEED = 0.5f;      // ~10m/s forward
    private static final float MAX_REVERSE = 0.2f;    // slower backing
    private static final float COAST_FRICTION = 0.9f;
    private static final float MAX_TURN = 4.5f;       // max yaw change per tick at full lock
    private static final float STEER_EASE = 0.35f;    // blend toward steer target (smooth, not snappy)
    private static final float GRIP = 0.8f;           // 1 = full grip, lower = more sliding
    private static final double GRAVITY = 0.08;

    private float carSpeed = 0;   // signed along heading
    private float steer = 0;      // smoothed [-1,1]

    public RcVehicleEntity(class_1299<? extends RcVehicleEntity> type, class_1937 world) {
        super(type, world);
    }

    /** Driver seat forward, passenger seat behind. */
    @Override
    public List<class_243> getSeatOffsets() {
        return List.of(
                new class_243(0.0, 0.35, 0.15),
                new class_243(0.0, 0.35, -0.45)
        );
    }

    /** Step height; lets the car climb over bumps. */
    @Override
    public float method_49476() {
        return 2.0f;
    }

    @Override
    protected void applyMovement(boolean forward, boolean back, boolean left, boolean right,
                                 boolean up, boolean down, boolean steerToLook,
                                 float lookYaw, float lookPitch) {
        // Forward/back accelerate or brake. Drag applies when neither is held.
        if (forward) carSpeed += ACCEL;
        else if (back) carSpeed -= ACCEL;
        else carSpeed *= COAST_FRICTION;
        // Backing up is capped at -0.2; coasting friction decays speed toward zero in both
        // directions.
        carSpeed = class_3532.method_15363(carSpeed, -MAX_REVERSE, MAX_SPEED);

        // Remote input uses left/right. A seated driver steers toward where they look.
        float steerTarget;
        if (steerToLook) {
            float diff = class_3532.method_15393(lookYaw - this.method_36454());
            // A 15-degree look difference gives half lock, 0.5.
            steerTarget = class_3532.method_15363(diff / 30f, -1f, 1f); // +/-30 degrees of look = full lock
        } else {
            steerTarget = (left ? -1f : 0f) + (right ? 1f : 0f);
        }

        // Ease steering toward the target so it does not snap.
        steer += (steerTarget - steer) * STEER_EASE;

        // Turn rate scales with speed; no turning when nearly stopped.
        float speedFactor = class_3532.method_15363(Math.abs(carSpeed) / (MAX_SPEED * 0.5f), 0f, 1f);
        // Reversing flips the steer direction, as when backing a real car.
        float reverseSign = carSpeed < 0 ? -1f : 1f;
        float turnThisTick = steer * MAX_TURN * speedFactor * reverseSign;
        if (Math.abs(carSpeed) > 0.01f) {
            this.method_36456(this.method_36454() + turnThisTick);
        } else {
            steer *= 0.6f; // decay steering when stopped
        }

        // Project carSpeed onto the new heading with grip so sliding resolves over time.
        float yawRad = this.method_36454() * (float) (Math.PI / 180.0);
        double facingX = -Math.sin(yawRad) * carSpeed;
        double facingZ = Math.cos(yawRad) * carSpeed;

        class_243 vel = this.method_18798();
        // Moves 80% of the way from current velocity to the heading velocity each tick. Old 0 and
        // target 0.5 give 0.4.
        double vx = class_3532.method_16436(GRIP, vel.field_1352, facingX);
        double vz = class_3532.method_16436(GRIP, vel.field_1350, facingZ);

        // Small downward velocity while grounded keeps the car pressed to the ground.
        double vy = this.method_24828() ? -0.1 : vel.field_1351 - GRAVITY;
        this.method_18800(vx, vy, vz);
        // SELF movement handles collision and step-up.
        this.method_5784(class_1313.field_6308, this.method_18798());
    }

    @Override
    protected void coast() {
        // Horizontal velocity decays by the same 0.9 as speed, but is not re-aligned to the
        // heading.
        carSpeed *= COAST_FRICTION;
        steer *= 0.6f;
        class_243 v = this.method_18798();
        double vy = this.method_24828() ? -0.1 : v.field_1351 - GRAVITY;
        this.method_18800(v.field_1352 * COAST_FRICTION, vy, v.field_1350 * COAST_FRICTION);
        this.method_5784(class_1313.field_6308, this.method_18798());
    }
}
