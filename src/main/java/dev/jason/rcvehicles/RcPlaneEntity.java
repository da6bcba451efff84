package dev.jason.rcvehicles;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Fixed-wing RC plane.
 * Forward = throttle, back = brake, left/right = turn, up/down = pitch.
 * Needs speed to fly; loses altitude when slow.
 */
public class RcPlaneEntity extends RcVehicleBase {

    /**
     * Added per tick while forward is held, so 0 to MAX_SPEED takes 1.2 / 0.03 = 40 ticks. Braking
     * removes 0.045 per tick.
     */
    private static final float THRUST = 0.03f;
    private static final float MAX_SPEED = 1.2f;
    private static final float DRAG = 0.97f;
    private static final double GRAVITY = 0.05;
    /**
     * Lift scales linearly up to this speed. At 0.25, lift is 0.025 against 0.05 gravity; at 0.5
     * or more they cancel.
     */
    private static final float MIN_FLY_SPEED = 0.5f; // below this, lift fades
    private static final float TURN_SPEED = 3.0f;
    private static final float PITCH_SPEED = 2.0f;
    private static final float MAX_PITCH = 45f;

    private float speed = 0f;

    public RcPlaneEntity(class_1299<? extends RcPlaneEntity> type, class_1937 world) {
        super(type, world);
    }

    /** Pilot seat forward, passenger seat aft. */
    @Override
    public List<class_243> getSeatOffsets() {
        // Index 0 is taken by the first non-cargo rider.
        return List.of(
                new class_243(0.0, 0.3, 0.2),
                new class_243(0.0, 0.3, -0.4)
        );
    }

    @Override
    public int getTextureSize() {
        // Larger paint canvas than the default.
        return 256;
    }

    /**
     * Same hook the car overrides as its step height; the plane keeps it low.
     */
    @Override
    public float method_49476() {
        return 0.5f;
    }

    @Override
    protected void applyMovement(boolean forward, boolean back, boolean left, boolean right, boolean up, boolean down,
                                 boolean steerToLook, float lookYaw, float lookPitch) {
        // Throttle to build speed.
        if (forward) speed += THRUST;
        else if (back) speed -= THRUST * 1.5f; // brake
        // Speed never goes negative, so braking stops the plane but never reverses it.
        speed = class_3532.method_15363(speed, 0f, MAX_SPEED);

        if (steerToLook) {
            // Seated pilot: steer by where you look.
            float yawDiff = class_3532.method_15393(lookYaw - this.method_36454());
            // Turn toward the look direction, at most TURN_SPEED per tick.
            this.method_36456(this.method_36454() + class_3532.method_15363(yawDiff, -TURN_SPEED, TURN_SPEED));
            // Look pitch is copied directly (within ±45) rather than eased like yaw.
            this.method_36457(class_3532.method_15363(lookPitch, -MAX_PITCH, MAX_PITCH));
        } else {
            // Remote: left and right turn.
            if (left) this.method_36456(this.method_36454() - TURN_SPEED);
            if (right) this.method_36456(this.method_36454() + TURN_SPEED);

            // Up and down pitch the nose; it levels out when neither is held.
            float p = this.method_36455();
            // Lower pitch points the nose up, because vertical velocity below is -sin(pitch) *
            // speed.
            if (up) p -= PITCH_SPEED;
            if (down) p += PITCH_SPEED;
            // Levels by 10% per tick: 45 becomes 40.5, then 36.45.
            if (!up && !down) p *= 0.9f;
            this.method_36457(class_3532.method_15363(p, -MAX_PITCH, MAX_PITCH));
        }

        // Move along the facing direction.
        float yawRad = this.method_36454() * (float) (Math.PI / 180.0);
        float pitchRad = this.method_36455() * (float) (Math.PI / 180.0);
        // Horizontal share shrinks as pitch grows, so climbing or diving costs ground speed.
        double horiz = Math.cos(pitchRad);
        double vx = -Math.sin(yawRad) * horiz * speed;
        double vz = Math.cos(yawRad) * horiz * speed;
        double vy = -Math.sin(pitchRad) * speed;

        // Lift depends on airspeed; gravity always pulls down.
        double lift = Math.min(speed / MIN_FLY_SPEED, 1.0) * GRAVITY;
        // Vertical velocity is rebuilt every tick, so gravity here does not accumulate. At full
        // lift only the pitch term remains.
        vy += lift - GRAVITY;

        this.method_18800(vx, vy, vz);
        this.method_5784(class_1313.field_6308, this.method_18798());
    }

    /**
     * No lift is applied here, and vertical velocity keeps the previous value minus gravity each
     * tick, so an idle plane falls faster and faster.
     */
    @Override
    protected void coast() {
        // Momentum bleeds off slowly.
        speed *= DRAG;
        class_243 v = this.method_18798();
        this.method_18800(v.field_1352 * DRAG, v.field_1351 - GRAVITY, v.field_1350 * DRAG);
        this.method_5784(class_1313.field_6308, this.method_18798());
    }
}
