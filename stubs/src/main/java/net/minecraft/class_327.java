// Stand-in for Minecraft: TextRenderer, measuring and drawing text with a plain JDK font.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_327 {
    private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    public int getWidth(String text) {
        // Widths come from a JDK font, not Minecraft's glyphs.
        return text == null || text.isEmpty() ? 0 : metrics.stringWidth(text);
    }

    public Font getFont() {
        return font;
    }
}
