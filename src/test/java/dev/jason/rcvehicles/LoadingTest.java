/*
 * Loads the mod through the Fabric loader and checks what that one call registers: six entity
 * types, nine part blocks with block items pointing back at them, and seven items with their stack
 * and damage limits. It also checks the tools tab contents and order, three key bindings, and that
 * data generation yields exactly one pack.
 */
package dev.jason.rcvehicles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoadingTest {
    private static final List<String> BLOCKS =
            List.of("controller", "frame", "engine", "seat", "wheel", "pontoon", "wing", "rotor", "cargo");
    private static final List<String> ITEMS =
            List.of("rc_remote", "wrench", "paintbrush", "rc_car_item", "rc_plane_item", "rc_boat_item", "rc_heli_item");

    private static class_2960 id(String path) {
        return class_2960.method_60655("rcvehicles", path);
    }

    @Test
    void loadingTheModRegistersItsContentAndRunsEveryEntrypoint() {
        FabricLoader.getInstance().load();

        // Each entity type must be in the registry after a single load() call.
        for (String type : List.of("rc_car", "rc_plane", "rc_boat", "rc_heli", "rc_assembled", "rc_cargo")) {
            assertNotNull(class_7923.field_41177.method_63535(id(type)), type);
        }
        for (String block : BLOCKS) {
            assertTrue(class_7923.field_41175.containsId(id(block)), block);
            class_1747 item = (class_1747) class_7923.field_41178.method_63535(id(block));
            // The item under each block's id must be a block item whose block is the very one
            // registered under that id.
            assertSame(class_7923.field_41175.method_63535(id(block)), item.getBlock(), block);
        }
        for (String item : ITEMS) assertTrue(class_7923.field_41178.containsId(id(item)), item);
        // The remote stacks to one and wears out after 500 damage; the vehicle items stack to 16.
        assertEquals(1, ModItems.RC_REMOTE.getMaxCount());
        assertEquals(500, ModItems.RC_REMOTE.getMaxDamage());
        for (class_1792 vehicle : List.of(ModItems.RC_CAR_ITEM, ModItems.RC_PLANE_ITEM, ModItems.RC_BOAT_ITEM, ModItems.RC_HELI_ITEM)) {
            assertEquals(16, vehicle.getMaxCount());
        }

        List<String> tab = Game.start().toolsTab().stream()
                .map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).method_12832()).toList();
        // Tab order puts the ITEMS list first and then the BLOCKS list, each in its declared
        // order.
        assertEquals(List.of("rc_remote", "wrench", "paintbrush", "rc_car_item", "rc_plane_item", "rc_boat_item",
                "rc_heli_item", "controller", "frame", "engine", "seat", "wheel", "pontoon", "wing", "rotor", "cargo"), tab);

        List<String> keys = class_304.all().stream().map(class_304::getTranslationKey).toList();
        assertTrue(keys.containsAll(List.of("key.rcvehicles.info", "key.rcvehicles.settings", "key.rcvehicles.toggle_camera")), keys.toString());

        // Data generation must produce exactly one pack.
        assertEquals(1, FabricLoader.getInstance().runDatagen().packs().size());
    }
}
