/*
 * Registers six vehicle entity types, each as a key field followed by a type field built from one
 * builder chain and registered under that key. All registration runs in the static initializers
 * when the class first loads; registerModEntities only logs, so calling it is what forces that
 * load. Every type uses the same spawn group constant, TRACKING_RANGE and a method_27300 value of
 * 1, and they differ only in key path, constructor and the two floats passed to method_17687.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModEntities {

    /**
     * Shared by all six builders through method_27299, so changing it changes every vehicle type
     * at once.
     */
    private static final int TRACKING_RANGE = 32;

    /**
     * Keys are declared above the fields that use them because static fields initialize in source
     * order; moving RC_CAR above RC_CAR_KEY would hand a null key to both the registry call and
     * method_5905. The path "rc_car" must stay unique among the six.
     */
    public static final class_5321<class_1299<?>> RC_CAR_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_car"));

    /**
     * The same key goes to the registry and, through method_5905, to the builder, so the built
     * type and its registry entry agree; the builder chain completes before registration runs.
     */
    public static final class_1299<RcVehicleEntity> RC_CAR = class_2378.method_39197(
            class_7923.field_41177,
            RC_CAR_KEY,
            class_1299.class_1300.method_5903(RcVehicleEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 0.6f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_CAR_KEY)
    );

    public static final class_5321<class_1299<?>> RC_PLANE_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_plane"));

    public static final class_1299<RcPlaneEntity> RC_PLANE = class_2378.method_39197(
            class_7923.field_41177,
            RC_PLANE_KEY,
            class_1299.class_1300.method_5903(RcPlaneEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 0.6f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_PLANE_KEY)
    );

    public static final class_5321<class_1299<?>> RC_BOAT_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_boat"));

    /**
     * Differs from the car only in its first method_17687 value, 1.3 instead of 1.0.
     */
    public static final class_1299<RcBoatEntity> RC_BOAT = class_2378.method_39197(
            class_7923.field_41177,
            RC_BOAT_KEY,
            class_1299.class_1300.method_5903(RcBoatEntity::new, class_1311.field_17715)
                    .method_17687(1.3f, 0.6f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_BOAT_KEY)
    );

    public static final class_5321<class_1299<?>> RC_HELI_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_heli"));

    public static final class_1299<RcHeliEntity> RC_HELI = class_2378.method_39197(
            class_7923.field_41177,
            RC_HELI_KEY,
            class_1299.class_1300.method_5903(RcHeliEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_HELI_KEY)
    );

    public static final class_5321<class_1299<?>> RC_ASSEMBLED_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_assembled"));

    public static final class_1299<RcAssembledEntity> RC_ASSEMBLED = class_2378.method_39197(
            class_7923.field_41177,
            RC_ASSEMBLED_KEY,
            class_1299.class_1300.method_5903(RcAssembledEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_ASSEMBLED_KEY)
    );

    public static final class_5321<class_1299<?>> RC_CARGO_KEY = class_5321.method_29179(class_7924.field_41266,
            class_2960.method_60655("rcvehicles", "rc_cargo"));

    /**
     * Uses 0.9 for both method_17687 values, below the 1.0 used by the heli and assembled types.
     */
    public static final class_1299<RcCargoEntity> RC_CARGO = class_2378.method_39197(
            class_7923.field_41177,
            RC_CARGO_KEY,
            class_1299.class_1300.method_5903(RcCargoEntity::new, class_1311.field_17715)
                    .method_17687(0.9f, 0.9f)
                    .method_27299(TRACKING_RANGE)
                    .method_27300(1)
                    .method_5905(RC_CARGO_KEY)
    );

    /**
     * Only logs; calling it early decides when the six registrations above run.
     */
    public static void registerModEntities() {
        RcVehicles.LOGGER.info("Registering entities for rcvehicles");
    }
}
