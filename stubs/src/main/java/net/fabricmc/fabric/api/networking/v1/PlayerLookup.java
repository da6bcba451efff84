// Stand-in for Fabric API's PlayerLookup: every connected player of the world tracks every entity in it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_1297 entity) {
        // Non-server worlds give an empty list; Fabric API throws for them.
        if (!(entity.method_37908() instanceof class_3218 world)) return List.of();
        return world.method_18456().stream().filter(p -> p.client != null).toList();
    }
}
