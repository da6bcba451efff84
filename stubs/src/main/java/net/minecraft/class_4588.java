// Stand-in for Minecraft: VertexConsumer, receiving matrix-transformed vertex positions.
package net.minecraft;

@FunctionalInterface
public interface class_4588 {
    /**
     * Position only; Minecraft's also takes color, UV, light, normal.
     */
    void vertex(float x, float y, float z);
}
