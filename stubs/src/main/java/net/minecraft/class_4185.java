// Stand-in for Minecraft: ButtonWidget, a clickable box with a label.
package net.minecraft;

public class class_4185 implements class_364 {
    private static final class_327 LABEL_FONT = new class_327();
    private final int x, y, width, height;
    private final class_4241 onPress;
    private class_2561 message;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public void method_25355(class_2561 message) { this.message = message; }

    public void onPress() {
        if (onPress != null) onPress.onPress(this);
    }

    public boolean isMouseOver(double mx, double my) {
        // No active or visible check; Minecraft's widgets report no hover when inactive or hidden.
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    public void render(class_332 ctx) {
        // A flat bordered gray box, not Minecraft's button texture.
        ctx.method_25294(x, y, x + width, y + height, 0xFF000000);
        ctx.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        if (message != null)
            ctx.method_27534(LABEL_FONT, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
