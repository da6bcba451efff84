// Stand-in for Minecraft: OverlayTexture; the stand-in draws no overlay, so the default is 0.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 0;

    private class_4608() { }
}
