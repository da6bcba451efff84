// Stand-in for Minecraft's Input: the movement vector from the held keys, passed through the mod's mixin handlers.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_744 {
    public class_241 method_3128() {
        class_315 keys = class_310.method_1551().field_1690;
        float sideways = (keys.field_1913.method_1434() ? 1 : 0) - (keys.field_1849.method_1434() ? 1 : 0);
        float forward = (keys.field_1894.method_1434() ? 1 : 0) - (keys.field_1881.method_1434() ? 1 : 0);
        return FabricLoader.getInstance().modifyReturnValue("method_3128", new class_241(sideways, forward));
    }
}
