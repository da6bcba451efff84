// Stand-in for Minecraft: TextureManager, the textures the client knows, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<String, class_1044> textures = new HashMap<>();

    public class_1060() {
    }

    private static String key(class_2960 id) {
        return id.method_12836() + ":" + id.method_12832();
    }

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(key(id), texture);
        if (old != null && old != texture) old.close();
    }

    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(key(id));
        if (old != null) old.close();
    }

    public class_1044 getTexture(class_2960 id) {
        // An unknown id gives null here; Minecraft loads it from resources instead.
        return textures.get(key(id));
    }
}
