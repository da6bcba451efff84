// Stand-in for Minecraft: ResourceManager, reading assets from the class path.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public class class_3300 {
    public class_3300() {
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = class_3300.class.getClassLoader();
        URL url = loader.getResource(path);
        return url == null ? Optional.empty() : Optional.of(new class_3298(url::openStream));
    }
}
