/*
 * Drives a floating RC boat. applyMovement ramps a stored speed from the forward and back keys,
 * cuts it out of water, turns the yaw, then sets velocity along that yaw and moves. coast decays
 * both the speed and the horizontal velocity by the same drag. Both take vertical motion from
 * verticalVelocity, which lifts in water and applies gravity elsewhere.
 */
package dev.jason.rcvehicles;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Buoyant remote-controlled boat. It floats in water and moves at reduced
 * speed on land.
 */
public class RcBoatEntity extends RcVehicleBase {
    private static final float ACCEL = 0.03F;
    private static final float MAX_SPEED = 0.60F;
    private static final float MAX_REVERSE = 0.25F;
    private static final float WATER_DRAG = 0.94F;
    private static final float LAND_PENALTY = 0.4F;
    private static final float TURN_SPEED = 4.0F;
    private static final double GRAVITY = 0.08D;
    private static final double BUOYANCY = 0.06D;
    private static final double MAX_RISE = 0.12D;

    /**
     * Signed speed kept between ticks; negative means reversing, and applyMovement clamps it to
     * -0.25 to 0.60.
     */
    private float speed = 0.0F;

    public RcBoatEntity(class_1299<? extends RcBoatEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public List<class_243> getSeatOffsets() {
        // Four seats in a line down the hull, 0.5 apart from z 0.5 back to -1.0, all at height
        // 0.3.
        return List.of(
                new class_243(0.0D, 0.3D, 0.5D),
                new class_243(0.0D, 0.3D, 0.0D),
                new class_243(0.0D, 0.3D, -0.5D),
                new class_243(0.0D, 0.3D, -1.0D));
    }

    public float method_49476() {
        return 1.0F;
    }

    private double verticalVelocity() {
        // In water a falling velocity of -0.1 becomes -0.06 + 0.06 = 0.0, while 0.2 becomes 0.18
        // and is cut to 0.12.
        if (this.method_5799()) {
            // Buoyant: approach a gentle float level, capped so it never leaps.
            return Math.min(method_18798().field_1351 * 0.6D + BUOYANCY, MAX_RISE);
        }
        return method_18798().field_1351 - GRAVITY;
    }

    @Override
    protected void applyMovement(boolean forward, boolean back, boolean left,
            boolean right, boolean up, boolean down, boolean steerToLook, float lookYaw, float lookPitch) {
        boolean inWater = this.method_5799();

        // Holding forward from rest reaches 0.60 after 20 ticks and stays there; with no key the
        // speed shrinks by 6% per tick, e.g. 0.50 to 0.47.
        if (forward) {
            speed += ACCEL;
        } else if (back) {
            speed -= ACCEL;
        } else {
            speed *= WATER_DRAG;
        }
        speed = class_3532.method_15363(speed, -MAX_REVERSE, MAX_SPEED);

        // Craft skimming on land handles poorly.
        float effective = inWater ? speed : speed * LAND_PENALTY;

        // Out of water full speed 0.60 becomes 0.24; turning only happens above 0.02 either way,
        // so a nearly stopped boat cannot spin in place.
        if (Math.abs(effective) > 0.02F) {
            // dir swaps the effect of left and right while reversing.
            float dir = effective > 0F ? 1F : -1F;
            if (steerToLook) {
                // Slowly point toward where the driver is actually looking.
                float diff = class_3532.method_15393(lookYaw - this.method_36454());
                // A 30-degree gap between look and body yaw closes at 4 degrees per tick, taking
                // eight ticks.
                float turn = class_3532.method_15363(diff, -TURN_SPEED, TURN_SPEED);
                this.method_36456(this.method_36454() + turn);
            } else {
                if (left) {
                    this.method_36456(this.method_36454() - TURN_SPEED * dir);
                }
                if (right) {
                    this.method_36456(this.method_36454() + TURN_SPEED * dir);
                }
            }
        }

        float yawRad = this.method_36454() * 0.017453292F;
        method_18800(-Math.sin(yawRad) * effective, verticalVelocity(), Math.cos(yawRad) * effective);
        method_5784(class_1313.field_6308, method_18798());
    }

    @Override
    protected void coast() {
        // Horizontal velocity is decayed in place rather than rebuilt from speed, so the boat
        // drifts on in its last direction.
        speed *= WATER_DRAG;
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352 * WATER_DRAG, verticalVelocity(), velocity.field_1350 * WATER_DRAG);
        method_5784(class_1313.field_6308, method_18798());
    }
}
