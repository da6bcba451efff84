/*
 * Turns a block structure into a vehicle entity when the wrench is used on a controller block. On
 * the server it flood-fills connected part blocks from the clicked controller and records each
 * block's registry id keyed by its offset from the controller. It then removes those blocks,
 * spawns an assembled-vehicle entity at the controller facing the player's yaw, hands it the
 * layout and tells the player the part count.
 */
package dev.jason.rcvehicles;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

public class WrenchItem extends class_1792 {
    /**
     * Limit on blocks gathered by findStructure; the check runs only before each position's six
     * neighbours are scanned, so the found set can exceed it by up to five.
     */
    private static final int MAX_PARTS = 256;

    public WrenchItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 clicked = context.method_8037();

        // Only a controller starts assembly; on any other block the wrench does nothing here.
        if (!world.method_8320(clicked).method_27852(ModBlocks.CONTROLLER)) return class_1269.field_5811;
        // Assembly runs only on the server; the client just reports success.
        if (world.method_8608()) return class_1269.field_5812;

        class_3218 server = (class_3218) world;

        Set<class_2338> structure = findStructure(server, clicked);

        // Insertion order follows the set's iteration; keys are offsets from the controller, so it
        // sits at (0,0,0) and a block at (10,64,5) clicked from (8,64,5) is stored at (2,0,0).
        Map<class_2338, String> layout = new LinkedHashMap<>();
        for (class_2338 pos : structure) {
            String id = class_7923.field_41175.method_10221(server.method_8320(pos).method_26204()).toString();
            layout.put(pos.method_10059(clicked), id);
        }

        // Runs only after every id is read, because this loop replaces the blocks the layout loop
        // reads with air.
        for (class_2338 pos : structure) {
            server.method_8501(pos, class_2246.field_10124.method_9564());
        }

        RcAssembledEntity vehicle = ModEntities.RC_ASSEMBLED.method_5883(
                server,
                class_3730.field_16465
        );
        if (vehicle != null) {
            // Centred on the controller block horizontally at its base height, using the player's
            // yaw, or 0 when no player is present.
            vehicle.method_5808(
                    clicked.method_10263() + 0.5,
                    clicked.method_10264(),
                    clicked.method_10260() + 0.5,
                    context.method_8036() != null ? context.method_8036().method_36454() : 0f,
                    0f
            );
            server.method_8649(vehicle);
            vehicle.setParts(layout);
        }

        if (context.method_8036() != null) {
            context.method_8036().method_7353(
                    class_2561.method_43470("Vehicle assembled from " + structure.size() + " parts"),
                    true
            );
        }

        return class_1269.field_5812;
    }

    /**
     * Breadth-first search over the six face neighbours from the clicked controller, which is
     * added without a part check; found doubles as the visited set, so no position is queued
     * twice.
     */
    private static Set<class_2338> findStructure(class_1937 world, class_2338 start) {
        Set<class_2338> found = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        queue.add(start);
        found.add(start);

        while (!queue.isEmpty() && found.size() < MAX_PARTS) {
            class_2338 pos = queue.poll();
            for (class_2350 dir : class_2350.values()) {
                class_2338 next = pos.method_10093(dir);
                if (found.contains(next)) continue;
                class_2680 state = world.method_8320(next);
                if (isVehiclePart(state)) {
                    found.add(next);
                    queue.add(next);
                }
            }
        }
        return found;
    }

    /**
     * Frame and cargo blocks join the structure but affect VehicleStats only through its total
     * block count.
     */
    private static boolean isVehiclePart(class_2680 state) {
        return state.method_27852(ModBlocks.CONTROLLER)
                || state.method_27852(ModBlocks.FRAME)
                || state.method_27852(ModBlocks.ENGINE)
                || state.method_27852(ModBlocks.SEAT)
                || state.method_27852(ModBlocks.WHEEL)
                || state.method_27852(ModBlocks.PONTOON)
                || state.method_27852(ModBlocks.WING)
                || state.method_27852(ModBlocks.ROTOR)
                || state.method_27852(ModBlocks.CARGO);
    }
}
