// Stand-in for Minecraft: DrawContext, drawing GUI fills, text and items into an image.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D g;
    private final Deque<Shape> clips = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private class_327 fallbackFont;

    public class_332(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
    }

    public List<String> texts() {
        return Collections.unmodifiableList(texts);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        if (x1 > x2) { int t = x1; x1 = x2; x2 = t; }
        if (y1 > y2) { int t = y1; y1 = y2; y2 = t; }
        if (x1 == x2 || y1 == y2 || (argb >>> 24) == 0) return;
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        clips.push(g.getClip() == null ? new Rectangle(0, 0, image.getWidth(), image.getHeight()) : g.getClip());
        g.clip(new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void method_44380() {
        // An unmatched call clears the clip; Minecraft throws on scissor stack underflow.
        g.setClip(clips.isEmpty() ? null : clips.pop());
    }

    public int method_51433(class_327 tr, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        if (tr == null) tr = fallback();
        texts.add(text);
        if ((color >>> 24) == 0) color |= 0xFF000000;
        g.setFont(tr.getFont());
        int baseline = y + g.getFontMetrics().getAscent();
        if (shadow) {
            int rgb = (color >> 2) & 0x3F3F3F;
            g.setColor(new Color((color & 0xFF000000) | rgb, true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, baseline);
        return x + tr.getWidth(text) + (shadow ? 1 : 0);
    }

    public int method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
        return method_51433(tr, text.getString(), x, y, color, true);
    }

    public void method_27534(class_327 tr, class_2561 text, int centerX, int y, int color) {
        String s = text.getString();
        if (tr == null) tr = fallback();
        method_51433(tr, s, centerX - tr.getWidth(s) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        // Draws a gray 16x16 square in place of the item's model.
        method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    public void method_51434(class_327 tr, List<class_2561> lines, int x, int y) {
        if (lines == null || lines.isEmpty()) return;
        if (tr == null) tr = fallback();
        int w = 0;
        for (class_2561 line : lines) w = Math.max(w, tr.getWidth(line.getString()));
        int lineH = 10, boxW = w + 6, boxH = lines.size() * lineH + 4;
        int bx = x + 12, by = y - 12;
        if (bx + boxW > image.getWidth()) bx = Math.max(0, x - 12 - boxW);
        by = Math.max(0, Math.min(by, image.getHeight() - boxH));
        method_25294(bx, by, bx + boxW, by + boxH, 0xF0100010);
        method_25294(bx, by, bx + boxW, by + 1, 0xFF5000A0);
        method_25294(bx, by + boxH - 1, bx + boxW, by + boxH, 0xFF5000A0);
        method_25294(bx, by, bx + 1, by + boxH, 0xFF5000A0);
        method_25294(bx + boxW - 1, by, bx + boxW, by + boxH, 0xFF5000A0);
        int ty = by + 2;
        for (int i = 0; i < lines.size(); i++) {
            // Colors the first line white and the rest gray; Minecraft draws each line in its own
            // text style.
            method_51433(tr, lines.get(i).getString(), bx + 3, ty, i == 0 ? 0xFFFFFFFF : 0xFFAAAAAA, true);
            ty += lineH;
        }
    }

    private class_327 fallback() {
        if (fallbackFont == null) fallbackFont = new class_327();
        return fallbackFont;
    }
}
