// Stand-in for Minecraft: VertexConsumerProvider, one vertex consumer per render layer.
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
