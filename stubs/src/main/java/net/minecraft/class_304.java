// Stand-in for Minecraft's KeyBinding: counts presses and holds while the key is down.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final int code;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        ALL.add(this);
    }

    public static List<class_304> all() {
        return ALL;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    public void setPressed(boolean down) {
        // Each down call counts a press; Minecraft's setPressed only sets the held flag.
        if (down) timesPressed++;
        pressed = down;
    }

    public void reset() {
        timesPressed = 0;
        pressed = false;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }
}
