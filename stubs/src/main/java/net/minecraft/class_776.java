// Stand-in for Minecraft: BlockRenderManager; into a recorded frame it writes which block went where.
package net.minecraft;

import java.util.Locale;
import org.joml.Vector3f;
import standin.Frame;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Other vertex providers get nothing; Minecraft draws the block model into any provider.
        if (!(vertexConsumers instanceof Frame frame)) return;
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        Vector3f p = matrices.peek().transformPosition(0.5f, 0.0f, 0.5f, new Vector3f());
        frame.addBlock(id.method_12836() + ":" + id.method_12832() + "@" + fmt(p.x) + "," + fmt(p.y) + "," + fmt(p.z));
    }

    private static String fmt(float v) {
        String s = String.format(Locale.ROOT, "%.2f", v);
        return s.equals("-0.00") ? "0.00" : s;
    }
}
