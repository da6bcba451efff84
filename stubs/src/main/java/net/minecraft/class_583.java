// Stand-in for Minecraft: EntityModel, a baked root part drawn with one render layer.
package net.minecraft;

public abstract class class_583<S extends class_10017> {
    protected final class_630 root;

    protected class_583(class_630 root) {
        this.root = root;
    }

    public class_1921 method_23500(class_2960 texture) {
        return new class_1921(texture);
    }

    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }

    public abstract void method_2819(S state);
}
