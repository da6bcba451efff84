// Stand-in for Fabric API's UseEntityCallback; the hit result is not modelled.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>();

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, Object hitResult);

    /** The first result that is not PASS, or PASS. */
    static class_1269 fire(class_1657 player, class_1937 world, class_1297 entity) {
        for (UseEntityCallback listener : EVENT.listeners()) {
            // Main hand only; the game also tries the off hand.
            class_1269 result = listener.interact(player, world, class_1268.field_5808, entity, null);
            if (result != class_1269.field_5811) return result;
        }
        return class_1269.field_5811;
    }
}
