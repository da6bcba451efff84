// Stand-in for Minecraft's ServerWorld: adds players, forced chunks and the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_3218 extends class_1937 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<class_1923> forcedChunks = new HashSet<>();
    private final List<String> particles = new ArrayList<>();

    public class_3218(Map<class_2338, class_2680> blocks) {
        super(blocks);
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    public class_1297 method_14190(UUID uuid) {
        return entities().stream().filter(e -> e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public boolean method_17988(int x, int z, boolean forced) {
        return forced ? forcedChunks.add(new class_1923(x, z)) : forcedChunks.remove(new class_1923(x, z));
    }

    public Set<class_1923> forcedChunks() {
        return forcedChunks;
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        // Only records the spawn and returns count; Minecraft sends it to nearby players and
        // returns how many got it.
        particles.add(class_7923.field_41180.method_10221(particle) + " " + count);
        return count;
    }

    /** Every particle spawn as "type-id count", in order. */
    public List<String> particles() {
        return particles;
    }
}
