// Stand-in for Minecraft's Registry: entries by id, refusing an id used twice.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        if (registry.byId.containsKey(key.id())) {
            throw new IllegalStateException("Duplicate registration of " + key.id());
        }
        registry.byId.put(key.id(), entry);
        registry.ids.put(entry, key.id());
        return entry;
    }

    /** The entry for an id, or the default entry where there is none. */
    public T method_63535(class_2960 id) {
        T entry = byId.get(id);
        return entry != null || defaultId == null ? entry : byId.get(defaultId);
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }
}
