// Stand-in for Minecraft: Screen, the base of every GUI screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        // Makes its own renderer; Minecraft takes the client's.
        if (this.field_22793 == null) this.field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_41843() {
        children.clear();
        method_25426();
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> children() {
        return Collections.unmodifiableList(children);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_364 child : children)
            if (child instanceof class_4185 button) button.render(ctx);
    }

    public boolean method_25402(double x, double y, int button) {
        if (button != 0) return false;
        for (class_364 child : new ArrayList<>(children)) {
            // Presses the first hit button directly, with no focus, drag or click sound, unlike
            // Minecraft.
            if (child instanceof class_4185 b && b.isMouseOver(x, y)) {
                b.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(double x, double y, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(double x, double y, int button) {
        return false;
    }

    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Closes without asking method_25421, which Minecraft checks first.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }
}
