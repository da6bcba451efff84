/*
 * Spawns an RC helicopter when the item is used on a block, on the server only. It goes one block
 * above the clicked block, centred on its x and z and turned to the yaw the use context reports;
 * then it is added to the world and one item is taken from the stack.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

public class RcHeliItem extends class_1792 {
    public RcHeliItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world instanceof class_3218 serverWorld) {
            class_2338 pos = context.method_8037().method_10084();
            RcHeliEntity heli = ModEntities.RC_HELI.method_5883(serverWorld, class_3730.field_16465);
            // When creation returns null the item is kept, though success is still returned.
            if (heli != null) {
                heli.method_5808(pos.method_10263() + 0.5D, pos.method_10264(),
                        pos.method_10260() + 0.5D, context.method_8044(), 0F);
                serverWorld.method_8649(heli);
                context.method_8041().method_7934(1);
            }
        }
        return class_1269.field_5812;
    }
}
