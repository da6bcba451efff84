// Stand-in for Minecraft's World: the shared block store (iron below y 64, air above) and this side's entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    private final Map<class_2338, class_2680> blocks;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    protected class_1937(Map<class_2338, class_2680> blocks) {
        this.blocks = blocks;
    }

    public abstract boolean method_8608();

    public abstract List<? extends class_1657> method_18456();

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < 64 ? class_2246.field_10085 : class_2246.field_10124).method_9564();
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_27852(class_2246.field_10382) ? class_3610.WATER : class_3610.EMPTY;
    }

    /**
     * Always stores the state and returns true, even for an unchanged state or a position out of
     * height range, where Minecraft returns false.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Always returns true, and an entity with the same id replaces the old one; Minecraft's server
     * refuses a duplicate UUID and returns false.
     */
    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    public class_1297 method_8469(int id) {
        class_1297 entity = entities.get(id);
        if (entity != null) return entity;
        return method_18456().stream().filter(p -> p.method_5628() == id).findFirst().orElse(null);
    }

    /** The entities of this side, players not included, in spawn order. */
    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        List<class_1297> found = method_8390(class_1297.class, box, filter);
        found.remove(except);
        return found;
    }

    /** Ticks every entity, then lets every vehicle place its passengers. */
    public void tickEntities() {
        for (class_1297 e : entities()) {
            if (!e.method_31481()) e.method_5773();
        }
        for (class_1297 e : entities()) {
            if (!e.method_31481()) e.updatePassengerPositions();
        }
    }
}
