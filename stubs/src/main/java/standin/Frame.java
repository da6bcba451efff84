// Stand-in for Minecraft: one recorded frame of entity rendering (vertices per texture, blocks, hand).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_10017;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class Frame implements class_4597 {
    /**
     * Every entity is drawn at this full brightness; Minecraft looks up the light at each entity.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final Map<class_1299<?>, class_897<?, ?>> RENDERERS = new HashMap<>();

    private final Map<class_2960, Integer> vertices = new LinkedHashMap<>();
    private final List<String> blocks = new ArrayList<>();
    private boolean handDrawn;

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        class_2960 texture = layer.texture();
        return (x, y, z) -> vertices.merge(texture, 1, Integer::sum);
    }

    public Map<class_2960, Integer> vertices() {
        return Collections.unmodifiableMap(vertices);
    }

    public List<String> blocks() {
        return Collections.unmodifiableList(blocks);
    }

    public boolean handDrawn() {
        return handDrawn;
    }

    public void setHandDrawn(boolean drawn) {
        this.handDrawn = drawn;
    }

    public void addBlock(String line) {
        blocks.add(line);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Frame draw(class_310 client) {
        Frame frame = new Frame();
        if (client.field_1687 != null) {
            for (class_1297 entity : client.field_1687.entities()) {
                class_897 renderer = rendererFor(entity.method_5864());
                if (renderer == null) continue;
                class_10017 state = renderer.method_55269();
                // The render state is always filled at a partial tick of 1; Minecraft passes the
                // frame's real partial tick.
                renderer.method_62354(entity, state, 1.0f);
                class_4587 matrices = new class_4587();
                matrices.method_22903();
                // Entities are placed at their world position; Minecraft subtracts the camera
                // position before drawing.
                matrices.method_22904(entity.method_23317(), entity.method_23318(), entity.method_23321());
                renderer.method_3936(state, matrices, frame, FULL_BRIGHT);
                matrices.method_22909();
            }
        }
        if (client.field_1724 != null && client.field_1690.getPerspective() == class_5498.field_26664) {
            client.heldItemRenderer.method_3233(client.field_1724, client.field_1724.method_6047(), new class_4587(), frame, FULL_BRIGHT);
        }
        return frame;
    }

    private static class_897<?, ?> rendererFor(class_1299<?> type) {
        class_897<?, ?> renderer = RENDERERS.get(type);
        if (renderer == null) {
            class_5617<?> factory = EntityRendererRegistry.factory(type);
            if (factory == null) return null;
            renderer = factory.create(new class_5617.class_5618());
            RENDERERS.put(type, renderer);
        }
        return renderer;
    }
}
