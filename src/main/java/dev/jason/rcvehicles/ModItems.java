/*
 * Registers seven items at class load, each as a key built from the "rcvehicles" namespace and an
 * item created with settings carrying that same key. The remote has its own settings for
 * durability and enchantability; the wrench and paintbrush pass 1 to method_7889, and the four
 * vehicle items pass 16. registerModItems only logs, and calling it is what loads the class and
 * runs these registrations.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModItems {

    /**
     * Each key field sits above its item field because static fields initialize in source order;
     * the item settings take the key through method_63686, and a null would reach them if the
     * order were swapped.
     */
    public static final class_5321<class_1792> RC_REMOTE_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "rc_remote"));
    /**
     * The remote gets a durability of 500, which also limits it to a stack of one, and an
     * enchantability of 10.
     */
    public static final class_1792 RC_REMOTE = class_2378.method_39197(class_7923.field_41178, RC_REMOTE_KEY,
            new RcRemoteItem(new class_1792.class_1793()
                    .method_63686(RC_REMOTE_KEY)
                    .method_7895(500)
                    .method_61649(10)));

    public static final class_5321<class_1792> WRENCH_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "wrench"));
    /**
     * Wrench and paintbrush both give 1 to method_7889, unlike the vehicle items below, which give
     * 16.
     */
    public static final class_1792 WRENCH = class_2378.method_39197(class_7923.field_41178, WRENCH_KEY,
            new WrenchItem(new class_1792.class_1793().method_63686(WRENCH_KEY).method_7889(1)));

    public static final class_5321<class_1792> PAINTBRUSH_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "paintbrush"));
    public static final class_1792 PAINTBRUSH = class_2378.method_39197(class_7923.field_41178, PAINTBRUSH_KEY,
            new PaintbrushItem(new class_1792.class_1793().method_63686(PAINTBRUSH_KEY).method_7889(1)));

    public static final class_5321<class_1792> RC_CAR_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "rc_car_item"));
    /**
     * The four vehicle items share the same settings shape and differ only in key and item class;
     * a new vehicle item would copy this pair of lines with a fresh path.
     */
    public static final class_1792 RC_CAR_ITEM = class_2378.method_39197(class_7923.field_41178, RC_CAR_ITEM_KEY,
            new RcCarItem(new class_1792.class_1793().method_63686(RC_CAR_ITEM_KEY).method_7889(16)));

    public static final class_5321<class_1792> RC_PLANE_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "rc_plane_item"));
    public static final class_1792 RC_PLANE_ITEM = class_2378.method_39197(class_7923.field_41178, RC_PLANE_ITEM_KEY,
            new RcPlaneItem(new class_1792.class_1793().method_63686(RC_PLANE_ITEM_KEY).method_7889(16)));

    public static final class_5321<class_1792> RC_BOAT_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "rc_boat_item"));
    public static final class_1792 RC_BOAT_ITEM = class_2378.method_39197(class_7923.field_41178, RC_BOAT_ITEM_KEY,
            new RcBoatItem(new class_1792.class_1793().method_63686(RC_BOAT_ITEM_KEY).method_7889(16)));

    public static final class_5321<class_1792> RC_HELI_ITEM_KEY = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", "rc_heli_item"));
    public static final class_1792 RC_HELI_ITEM = class_2378.method_39197(class_7923.field_41178, RC_HELI_ITEM_KEY,
            new RcHeliItem(new class_1792.class_1793().method_63686(RC_HELI_ITEM_KEY).method_7889(16)));

    /**
     * Does nothing but log; the registrations above run when this first call loads the class.
     */
    public static void registerModItems() {
        RcVehicles.LOGGER.info("Registering items for rcvehicles");
    }
}
