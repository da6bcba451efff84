package dev.jason.rcvehicles;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds one block per vehicle part; each is registered with a matching block item the moment the
 * class is initialised.
 */
public class ModBlocks {

    public static final class_2248 CONTROLLER = register("controller");
    public static final class_2248 FRAME = register("frame");
    public static final class_2248 ENGINE = register("engine");
    public static final class_2248 SEAT = register("seat");
    public static final class_2248 WHEEL = register("wheel");
    public static final class_2248 PONTOON = register("pontoon");
    public static final class_2248 WING = register("wing");
    public static final class_2248 ROTOR = register("rotor");
    public static final class_2248 CARGO = register("cargo");

    /**
     * Registers the block and its item under the same "rcvehicles" id, so a name used twice fails
     * at registration rather than silently overriding.
     */
    private static class_2248 register(String name) {
        // Create the block key ahead of time so the settings can carry it
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("rcvehicles", name));
        
        // Block settings copied from the iron block, with the registry key attached
        class_2248 block =
                new class_2248(class_4970.class_2251.method_9630(class_2246.field_10085).method_63500(blockKey));

        // The block must be registered before the item is built, since the item wraps this same
        // instance.
        class_2378.method_39197(class_7923.field_41175, blockKey, block);

        // Create an item key ahead of time so the item settings can carry it
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("rcvehicles", name));

        // Register the block item and supply it with the registry key as well
        class_2378.method_39197(
                class_7923.field_41178,
                itemKey,
                new class_1747(block, new class_1792.class_1793().method_63686(itemKey))
        );

        return block;
    }

    /**
     * The body only logs; calling it is what forces the static fields above to load and register.
     */
    public static void registerModBlocks() {
        RcVehicles.LOGGER.info("Registering blocks for rcvehicles");
    }
}
