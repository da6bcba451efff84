/*
 * Derives immutable movement stats for an assembled vehicle from its map of relative positions to
 * block id strings. Each id is looked up in the block registry and counted by type. The mode is
 * picked by priority rotor, then wing, then pontoon, else drive, and speed and turning scale with
 * engines, wheels and the total block count.
 */
package dev.jason.rcvehicles;

import java.util.Map;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class VehicleStats {

    public enum Mode {
        DRIVE,
        FLY,
        PLANE,
        FLOAT
    }

    public final Mode mode;
    public final int engines;
    public final int wheels;
    public final boolean hasSeat;
    public final float speedMultiplier;
    public final float turnMultiplier;
    public final boolean canMove;

    private VehicleStats(Mode mode, int engines, int wheels, boolean hasSeat,
                         float speedMultiplier, float turnMultiplier, boolean canMove) {
        this.mode = mode;
        this.engines = engines;
        this.wheels = wheels;
        this.hasSeat = hasSeat;
        this.speedMultiplier = speedMultiplier;
        this.turnMultiplier = turnMultiplier;
        this.canMove = canMove;
    }

    public static VehicleStats from(Map<class_2338, String> parts) {
        boolean hasRotor = false;
        boolean hasWing = false;
        boolean hasPontoon = false;
        boolean hasSeat = false;
        int engines = 0;
        int wheels = 0;
        int totalBlocks = 0;

        // Every entry counts toward totalBlocks, including frames, controllers, cargo and any id
        // matching no counted type; the position keys are not used.
        for (String id : parts.values()) {
            totalBlocks++;
            class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(id));
            if (block == ModBlocks.ROTOR) {
                hasRotor = true;
            } else if (block == ModBlocks.WING) {
                hasWing = true;
            } else if (block == ModBlocks.PONTOON) {
                hasPontoon = true;
            } else if (block == ModBlocks.SEAT) {
                hasSeat = true;
            } else if (block == ModBlocks.ENGINE) {
                engines++;
            } else if (block == ModBlocks.WHEEL) {
                wheels++;
            }
        }

        Mode mode;
        if (hasRotor) {
            mode = Mode.FLY;
        } else if (hasWing) {
            mode = Mode.PLANE;
        } else if (hasPontoon) {
            mode = Mode.FLOAT;
        } else {
            mode = Mode.DRIVE;
        }

        // Each engine beyond the first adds 0.2, capped at 2.0: 3 engines give 1.4, 6 or more give
        // 2.0, and zero engines still give 1.0.
        float speedMult = 1.0f + 0.2f * Math.max(0, engines - 1);
        speedMult = Math.min(speedMult, 2.0f);

        // Each block beyond four costs 2%, floored at 0.6 from 24 blocks up: 10 blocks give 0.88,
        // so 3 engines yield 1.4 * 0.88 = 1.232.
        float weightPenalty = 1.0f - 0.02f * Math.max(0, totalBlocks - 4);
        weightPenalty = Math.max(weightPenalty, 0.6f);

        speedMult = speedMult * weightPenalty;

        // Each wheel beyond the first adds 0.15, reaching the 1.6 cap at 5 wheels (1 + 0.15 * 4).
        float turnMult = 1.0f + 0.15f * Math.max(0, wheels - 1);
        turnMult = Math.min(turnMult, 1.6f);

        // Only the drive mode needs a wheel; fly, plane and float vehicles can move with none.
        boolean canMove = mode != Mode.DRIVE || wheels > 0;

        return new VehicleStats(mode, engines, wheels, hasSeat, speedMult, turnMult, canMove);
    }
}
