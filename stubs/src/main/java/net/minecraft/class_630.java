// Stand-in for Minecraft: ModelPart, a baked part drawing its cuboids' corners through the matrix stack.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    record Cuboid(int u, int v, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) { }

    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;
    private final class_5603 transform;

    class_630(List<Cuboid> cuboids, Map<String, class_630> children, class_5603 transform) {
        this.cuboids = List.copyOf(cuboids);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
        this.transform = transform;
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /**
     * There is no visibility check here; Minecraft skips drawing a part that is not visible.
     */
    public void render(class_4587 matrices, class_4588 vc, int light, int overlay, int color) {
        matrices.method_22903();
        matrices.method_46416(transform.pivotX() / 16.0f, transform.pivotY() / 16.0f, transform.pivotZ() / 16.0f);
        if (transform.pitch() != 0.0f || transform.yaw() != 0.0f || transform.roll() != 0.0f) {
            matrices.method_22907(new Quaternionf().rotationZYX(transform.roll(), transform.yaw(), transform.pitch()));
        }
        Matrix4f m = matrices.peek();
        Vector3f p = new Vector3f();
        // Only the eight corners of each cuboid are sent, and light, overlay and color are
        // ignored; Minecraft sends textured quads that use them.
        for (Cuboid c : cuboids) {
            for (int i = 0; i < 8; i++) {
                float x = (i & 1) == 0 ? c.minX() : c.maxX();
                float y = (i & 2) == 0 ? c.minY() : c.maxY();
                float z = (i & 4) == 0 ? c.minZ() : c.maxZ();
                m.transformPosition(x / 16.0f, y / 16.0f, z / 16.0f, p);
                vc.vertex(p.x, p.y, p.z);
            }
        }
        for (class_630 child : children.values()) child.render(matrices, vc, light, overlay, color);
        matrices.method_22909();
    }
}
