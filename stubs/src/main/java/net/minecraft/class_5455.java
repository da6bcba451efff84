// Stand-in for Minecraft's DynamicRegistryManager: the static registries serve every world.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_5455 {
    static final class_5455 INSTANCE = new class_5455();

    public <T> class_6903<T> method_57093(DynamicOps<T> ops) {
        return new class_6903<>(ops);
    }
}
