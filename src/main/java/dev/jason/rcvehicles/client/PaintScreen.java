/*
 * Runs an in-game texture painting editor for an RC vehicle. The constructor takes the vehicle's
 * paint layer through copy(). method_25426 then loads the base texture and lays out a color column
 * on the left, a square canvas in the middle and a button column on the right. The mouse handlers
 * turn clicks, drags and wheel turns into panning, color changes or tool edits on that paint. Each
 * tool stroke and Reset All first push a snapshot onto the undo stack, so undo and redo swap whole
 * texel arrays. Drawing, hit-testing and region outlines share one mapping, canvas + (texel - pan)
 * * baseScale * zoom, and closing the screen sends the texels and the base flag to the server and
 * hands the same paint object to the vehicle.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.PaintRegions;
import dev.jason.rcvehicles.RcPaintPayload;
import dev.jason.rcvehicles.RcVehicleBase;
import dev.jason.rcvehicles.VehiclePaint;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The paint workbench: a zoomable / pannable canvas covering the whole vehicle
 * texture, with a color palette, RGB sliders, a right-side tool + settings +
 * zoom panel, and undo/redo.
 *
 * Controls:
 *   - Left mouse               : apply the active tool on the canvas
 *   - Right / middle mouse drag: pan around the canvas
 *   - Mouse wheel              : zoom in / out (view re-centered on the texture)
 *   - Palette swatches         : pick a color
 *   - RGB sliders              : fine-tune the color
 */
@Environment(EnvType.CLIENT)
public class PaintScreen extends class_437 {
    /**
     * Margin in GUI units between the screen edge, the side panels and the canvas; it is also the
     * smallest top offset the canvas can get.
     */
    private static final int PAD = 10;
    /**
     * Width of both side panels; the right panel's left edge is derived from it too, so the canvas
     * gets whatever width remains.
     */
    private static final int LEFT_W = 116;
    /**
     * Upper bound for zoom; with baseScale 3, a zoom of 16 draws each texel 48 units wide.
     */
    private static final int MAX_ZOOM = 16;

    /**
     * PAINT and ERASE act on the texel under each drag event, while FILL runs once per click
     * because the drag handler skips it.
     */
    @Environment(EnvType.CLIENT)
    private enum Tool { PAINT, FILL, ERASE }

    private final RcVehicleBase vehicle;
    /**
     * Used both to read the base pixels and to look up the paintable regions.
     */
    private final class_2960 baseTexture;
    /**
     * Working paint layer that every tool edits; the vehicle receives it only when the screen
     * closes.
     */
    private final VehiclePaint paint;

    /**
     * Paintable boxes in texel coordinates; when there are none, the lock starts off.
     */
    private final PaintRegions.Region[] regions;
    private final int texW;
    private final int texH;

    /**
     * Color channels, each 0..255; the sliders and swatches write them and activeColor packs them.
     */
    private int red = 255, green = 0, blue = 0;
    private Tool activeTool = Tool.PAINT;
    /**
     * Mirrors the paint's base flag: read from the paint on layout, and written back on each
     * toggle and on close.
     */
    private boolean showBase;
    /**
     * When true, tools and flood fill ignore every texel that lies outside all regions.
     */
    private boolean restrictToBoxes;

    // Base texture pixels and undo/redo history
    private int[] basePixels;
    /**
     * Snapshots are pushed to the front, so the oldest sits at the back, and that is the one
     * removeLast drops once more than MAX_HISTORY are held.
     */
    private final Deque<int[]> undoStack = new ArrayDeque<>();
    /**
     * Cleared by every new edit, so redo only replays states reached through undo.
     */
    private final Deque<int[]> redoStack = new ArrayDeque<>();
    private static final int MAX_HISTORY = 30;

    // Zoom / pan
    private int zoom = 1;               // multiplier on the base scale
    /**
     * Kept as doubles so drags smaller than one texel still add up; drawing and hit-testing use
     * the rounded values.
     */
    private double panX = 0, panY = 0;  // top-left texel of the visible area
    private boolean panning = false;

    /**
     * Drawn and hit-tested as a 4 by 4 grid. A swatch is outlined when its exact ARGB value equals
     * activeColor; for example, channels 255, 128, 0 give 0xFFFF8000.
     */
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFFAAAAAA, 0xFF555555, 0xFF000000,
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFF8000FF, 0xFFFF00FF,
            0xFF8B4513, 0xFFFFC0CB, 0xFF00FF80, 0xFF808000
    };

    // Layout
    private int baseScale, canvasX, canvasY, canvasSize;
    /**
     * Computed in method_25426 and reused by render and by the hit-tests, so drawn and clickable
     * positions agree.
     */
    private int leftX, swatch, palX, palY, previewY;
    private int sliderX, sliderW, sliderH, sliderRY, sliderGY, sliderBY;

    // Tool buttons (the active one is highlighted in render)
    private class_4185 paintBtn, fillBtn, eraseBtn;

    /**
     * Texture size comes from the paint layer, not from the base image; loadBaseTexture discards a
     * base image of any other size.
     */
    public PaintScreen(RcVehicleBase vehicle, class_2960 baseTexture) {
        super(class_2561.method_43470("Paint Vehicle"));
        this.vehicle = vehicle;
        this.baseTexture = baseTexture;
        this.paint = vehicle.getPaint().copy();
        this.texW = paint.getWidth();
        this.texH = paint.getHeight();
        this.regions = PaintRegions.forTexture(baseTexture);
        this.restrictToBoxes = this.regions.length > 0;
    }

    /**
     * Packs the channels into opaque ARGB: red 255, green 0, blue 0 gives 0xFFFF0000.
     */
    private int activeColor() {
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    /**
     * Screen units per texel. visibleTexels is how many texels fit across the square canvas:
     * canvasSize 192, baseScale 3 and zoom 4 give 12 units per texel and 16 texels, and the result
     * never falls below 1.
     */
    private int effScale() { return baseScale * zoom; }
    private int visibleTexels() { return Math.max(1, canvasSize / effScale()); }

    /**
     * These rounded pan offsets are shared by drawLayer, the region outlines and canvasCellAt, so
     * drawn and clicked texels line up.
     */
    private int panXi() { return (int) Math.round(panX); }
    private int panYi() { return (int) Math.round(panY); }

    /**
     * Keeps the view inside the texture. With 16 visible texels on a 64 by 32 texture, panX stays
     * in 0..48 and panY in 0..16; when the view is wider than the texture, the maximum is 0.
     */
    private void clampPan() {
        int maxX = Math.max(0, texW - visibleTexels());
        int maxY = Math.max(0, texH - visibleTexels());
        panX = Math.max(0, Math.min(maxX, panX));
        panY = Math.max(0, Math.min(maxY, panY));
    }

    /**
     * Layout follows field_22789 and field_22790. Example, 480 by 270 with a 64 by 32 texture: the
     * right panel starts at 354, the center spans 136 to 344 (208 wide), and the available height
     * is 236, so maxCanvas is 208, baseScale 3, canvasSize 192, canvasX 144 and canvasY 39.
     */
    @Override protected void method_25426() {
        loadBaseTexture();
        // Read before the buttons are built so the Base label matches the stored flag.
        showBase = paint.isBaseOn();

        leftX = PAD;
        int rightX = this.field_22789 - LEFT_W - PAD;

        int centerLeft = leftX + LEFT_W + PAD;
        int centerRight = rightX - PAD;
        int centerW = centerRight - centerLeft;
        int availH = this.field_22790 - 20 - 14;
        int maxCanvas = Math.min(centerW, availH);

        int maxDim = Math.max(texW, texH);
        // Integer scale, so each texel covers a whole number of units. The canvas is square and
        // sized for the larger side, so at zoom 1 a wide texture leaves the lower part of the
        // canvas empty.
        baseScale = Math.max(1, maxCanvas / maxDim);
        canvasSize = baseScale * maxDim;
        canvasX = centerLeft + (centerW - canvasSize) / 2;
        canvasY = Math.max(PAD, (this.field_22790 - canvasSize) / 2);

        // Left: colors
        int lx = leftX + 4;
        // Palette, preview and sliders stack downward. render and pickSwatchAt repeat the swatch
        // gap of 4 and the four columns, so all three must change together.
        swatch = 22; int pgap = 4; palX = lx; palY = 26;
        int palH = 4 * (swatch + pgap);
        int ly = palY + palH + 8;
        // The preview bar is 16 tall inside a 22 unit step; each slider row then steps 20, which
        // leaves room for the label drawn 9 above the track.
        previewY = ly; ly += 22;
        sliderX = lx; sliderW = 108; sliderH = 10; int sgap = 10;
        sliderRY = ly; ly += sliderH + sgap;
        sliderGY = ly; ly += sliderH + sgap;
        sliderBY = ly;

        // Right: tools
        int rx = rightX + 4; int rbw = 108, rbh = 16, rgap = 4; int ry = 26;
        // Tool buttons only set activeTool; render outlines whichever button matches it.
        paintBtn = class_4185.method_46430(class_2561.method_43470("Paint"),
                b -> activeTool = Tool.PAINT).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        fillBtn = class_4185.method_46430(class_2561.method_43470("Fill"),
                b -> activeTool = Tool.FILL).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        eraseBtn = class_4185.method_46430(class_2561.method_43470("Erase"),
                b -> activeTool = Tool.ERASE).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;

        // Toggling writes the flag into the paint at once and relabels the button.
        class_4185 baseBtn = class_4185.method_46430(class_2561.method_43470("Base: " + (showBase ? "On" : "Off")),
                b -> { showBase = !showBase; paint.setBaseOn(showBase); b.method_25355(class_2561.method_43470("Base: " + (showBase ? "On" : "Off"))); })
                .method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        // Lock changes only the local restriction; nothing about it is written to the paint.
        class_4185 lockBtn = class_4185.method_46430(class_2561.method_43470("Lock: " + (restrictToBoxes ? "On" : "Off")),
                b -> { restrictToBoxes = !restrictToBoxes; b.method_25355(class_2561.method_43470("Lock: " + (restrictToBoxes ? "On" : "Off"))); })
                .method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;

        class_4185 undoBtn = class_4185.method_46430(class_2561.method_43470("< Undo"),
                b -> undo()).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        class_4185 redoBtn = class_4185.method_46430(class_2561.method_43470("Redo >"),
                b -> redo()).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;

        class_4185 zoomOutBtn = class_4185.method_46430(class_2561.method_43470("Zoom -"),
                b -> zoomBy(-1)).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        class_4185 zoomInBtn = class_4185.method_46430(class_2561.method_43470("Zoom +"),
                b -> zoomBy(+1)).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;

        // The snapshot is taken before clearAll so Reset All can be undone.
        class_4185 resetBtn = class_4185.method_46430(class_2561.method_43470("Reset All"),
                b -> { pushUndo(); paint.clearAll(); }).method_46434(rx, ry, rbw, rbh).method_46431(); ry += rbh + rgap;
        // Done goes through method_25419, which sends the paint and applies it to the vehicle.
        class_4185 doneBtn = class_4185.method_46430(class_2561.method_43470("Done"),
                b -> method_25419()).method_46434(rx, ry, rbw, rbh).method_46431();

        this.method_37063(paintBtn); this.method_37063(fillBtn); this.method_37063(eraseBtn);
        this.method_37063(baseBtn); this.method_37063(lockBtn);
        this.method_37063(undoBtn); this.method_37063(redoBtn);
        this.method_37063(zoomOutBtn); this.method_37063(zoomInBtn);
        this.method_37063(resetBtn); this.method_37063(doneBtn);
    }

    // ---- Undo / Redo ----------------------------------------------------

    private void pushUndo() {
        // Records the texels as they are before the edit, using toFlatArray.
        undoStack.push(paint.toFlatArray());
        if (undoStack.size() > MAX_HISTORY) undoStack.removeLast();
        redoStack.clear();
    }

    /**
     * The current state goes onto redo before the older snapshot is applied, so redo can return to
     * it; with empty history nothing happens.
     */
    private void undo() {
        if (undoStack.isEmpty()) return;
        redoStack.push(paint.toFlatArray());
        applyFlat(undoStack.pop());
    }

    /**
     * Mirror of undo. It does not clear redo, so several redos can follow several undos.
     */
    private void redo() {
        if (redoStack.isEmpty()) return;
        undoStack.push(paint.toFlatArray());
        applyFlat(redoStack.pop());
    }

    /**
     * Builds a temporary paint from the snapshot and copies each texel into the existing paint,
     * keeping the same object that is later sent and handed to the vehicle.
     */
    private void applyFlat(int[] flat) {
        VehiclePaint tmp = VehiclePaint.fromFlatArray(flat, texW, texH);
        for (int y = 0; y < texH; y++)
            for (int x = 0; x < texW; x++)
                paint.set(x, y, tmp.get(x, y));
    }

    // ---- Zoom -----------------------------------------------------------

    private void zoomBy(int delta) {
        // Zoom is clamped to 1..MAX_ZOOM; a request that changes nothing leaves the pan untouched.
        int old = zoom;
        zoom = Math.max(1, Math.min(MAX_ZOOM, zoom + delta));
        if (zoom == old) return;
        int vis = visibleTexels();
        // re-center the view on the texture
        panX = (texW / 2.0) - (vis / 2.0);
        panY = (texH / 2.0) - (vis / 2.0);
        clampPan();
    }

    /**
     * basePixels is left null when the resource is missing, cannot be read, or differs in size
     * from the paint; render then skips the base layer.
     */
    private void loadBaseTexture() {
        basePixels = null;
        try {
            class_310 mc = class_310.method_1551();
            Optional<class_3298> res = mc.method_1478().method_14486(baseTexture);
            if (res.isEmpty()) return;
            // try-with-resources closes both the stream and the image, even on the early return
            // for a size mismatch.
            try (InputStream in = res.get().method_14482();
                    class_1011 img = class_1011.method_4309(in)) {
                if (img.method_4307() != texW || img.method_4323() != texH) return;
                // Row-major, matching drawLayer's index ty * texW + tx.
                int[] arr = new int[texW * texH];
                for (int yy = 0; yy < texH; yy++)
                    for (int xx = 0; xx < texW; xx++)
                        arr[yy * texW + xx] = img.method_61940(xx, yy);
                basePixels = arr;
            }
        } catch (Exception ignored) {
            basePixels = null;
        }
    }

    // ---- render ---------------------------------------------------------

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Canvas frame + background
        context.method_25294(canvasX - 1, canvasY - 1, canvasX + canvasSize + 1, canvasY + canvasSize + 1, 0xFF000000);
        // Dark when the base layer is shown and white otherwise. Erased texels hold 0, so their
        // alpha is 0 and drawLayer skips them, leaving the base or this background visible.
        context.method_25294(canvasX, canvasY, canvasX + canvasSize, canvasY + canvasSize, showBase ? 0xFF2B2B2B : 0xFFFFFFFF);

        int eff = effScale();
        int vis = visibleTexels();
        // method_44379 receives the canvas rectangle and method_44380 ends that section; both
        // layers and the region outlines are drawn between them.
        context.method_44379(canvasX, canvasY, canvasX + canvasSize, canvasY + canvasSize);

        // The base layer goes first so the paint layer is drawn over it.
        if (showBase && basePixels != null)
            drawLayer(context, basePixels, true, eff, vis);
        drawLayer(context, null, false, eff, vis);

        // paintable-area outlines
        int pxi = panXi(), pyi = panYi();
        // Region corners map to screen with the same formula as drawLayer, so the outlines follow
        // zoom and pan.
        for (PaintRegions.Region r : regions) {
            int x1 = canvasX + (r.x() - pxi) * eff, y1 = canvasY + (r.y() - pyi) * eff;
            int x2 = canvasX + (r.x() + r.w() - pxi) * eff, y2 = canvasY + (r.y() + r.h() - pyi) * eff;
            drawOutline(context, x1, y1, x2, y2, 0xC0FFCC00);
        }
        context.method_44380();

        context.method_51433(field_22793, "Tool: " + activeTool + "   Zoom: " + zoom + "x   (right-drag to pan)",
                canvasX, canvasY + canvasSize + 3, 0xFFFFFFFF, false);

        // Left: Colors
        context.method_51433(field_22793, "Colors", leftX, 13, 0xFFFFFF00, false);
        int pgap = 4;
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % 4, row = i / 4;
            int x1 = palX + col * (swatch + pgap), y1 = palY + row * (swatch + pgap);
            context.method_25294(x1, y1, x1 + swatch, y1 + swatch, PALETTE[i]);
            if (PALETTE[i] == activeColor()) drawOutline(context, x1 - 1, y1 - 1, x1 + swatch + 1, y1 + swatch + 1, 0xFFFFFFFF);
        }
        context.method_25294(sliderX, previewY, sliderX + sliderW, previewY + 16, activeColor());
        drawOutline(context, sliderX, previewY, sliderX + sliderW, previewY + 16, 0xFF000000);
        // Each slider's label shows its own channel value.
        drawSlider(context, sliderRY, red, 0xFFFF4040, "R", red);
        drawSlider(context, sliderGY, green, 0xFF40FF40, "G", green);
        drawSlider(context, sliderBY, blue, 0xFF4060FF, "B", blue);

        // Right: Settings header
        context.method_51433(field_22793, "Settings", this.field_22789 - LEFT_W - PAD, 13, 0xFF00FF00, false);

        // highlight active tool
        class_4185 active = activeTool == Tool.PAINT ? paintBtn : activeTool == Tool.FILL ? fillBtn : eraseBtn;
        // The button fields are null until method_25426 has run.
        if (active != null)
            drawOutline(context, active.method_46426() - 1, active.method_46427() - 1,
                    active.method_46426() + active.method_25368() + 1, active.method_46427() + active.method_25364() + 1, 0xFFFFFF00);
    }

    /**
     * Draws only the texels in view, from the rounded pan offset through vis + 1, so a partly
     * visible texel at the right or bottom edge still gets filled; texels with alpha 0 are
     * skipped. pixels is read only for the base layer, and the paint layer is read through
     * paint.get.
     */
    private void drawLayer(class_332 context, int[] pixels, boolean isBase, int eff, int vis) {
        int pxi = panXi(), pyi = panYi();
        for (int ty = pyi; ty < pyi + vis + 1 && ty < texH; ty++) {
            if (ty < 0) continue;
            int sy = canvasY + (ty - pyi) * eff;
            for (int tx = pxi; tx < pxi + vis + 1 && tx < texW; tx++) {
                if (tx < 0) continue;
                int c = isBase ? pixels[ty * texW + tx] : paint.get(tx, ty);
                if ((c >>> 24) == 0) continue;
                int sx = canvasX + (tx - pxi) * eff;
                context.method_25294(sx, sy, sx + eff, sy + eff, c);
            }
        }
    }

    /**
     * Fill width scales the value to the track: 128 on a 108 wide track gives 54. The white handle
     * sits at fillW - 1, clamped to 0..sliderW - 2 (53 here), and the label is drawn 9 units above
     * the track.
     */
    private void drawSlider(class_332 context, int y, int value, int fillColor, String label, int shown) {
        context.method_25294(sliderX, y, sliderX + sliderW, y + sliderH, 0xFF303030);
        int fillW = (int) (sliderW * (value / 255.0));
        context.method_25294(sliderX, y, sliderX + fillW, y + sliderH, fillColor);
        drawOutline(context, sliderX, y, sliderX + sliderW, y + sliderH, 0xFF000000);
        int hx = sliderX + Math.max(0, Math.min(sliderW - 2, fillW - 1));
        context.method_25294(hx, y - 1, hx + 2, y + sliderH + 1, 0xFFFFFFFF);
        context.method_51433(field_22793, label + " " + shown, sliderX, y - 9, 0xFFFFFFFF, true);
    }

    /**
     * Four one-unit strips just inside the given rectangle; callers widen the rectangle by 1 to
     * draw the outline outside a shape.
     */
    private void drawOutline(class_332 context, int x1, int y1, int x2, int y2, int color) {
        context.method_25294(x1, y1, x2, y1 + 1, color);
        context.method_25294(x1, y2 - 1, x2, y2, color);
        context.method_25294(x1, y1, x1 + 1, y2, color);
        context.method_25294(x2 - 1, y1, x2, y2, color);
    }

    // ---- canvas tools ---------------------------------------------------

    private boolean insideAnyRegion(int px, int py) {
        // Regions are half-open: a box at x 10 with w 4 covers texels 10 through 13.
        for (PaintRegions.Region r : regions)
            if (px >= r.x() && px < r.x() + r.w() && py >= r.y() && py < r.y() + r.h()) return true;
        return false;
    }

    /**
     * With the lock on, a texel outside every region is ignored. FILL takes the clicked texel's
     * current color as the target to replace.
     */
    private void applyTool(int px, int py) {
        if (restrictToBoxes && !insideAnyRegion(px, py)) return;
        switch (activeTool) {
            case PAINT -> paint.set(px, py, activeColor());
            case FILL -> floodFill(px, py, paint.get(px, py), activeColor());
            case ERASE -> paint.set(px, py, 0);
        }
    }

    /**
     * Breadth-first over four neighbours. Neighbours are queued unchecked and rejected when polled
     * if they are off the texture, outside the lock, or no longer the target color; filled texels
     * change color, so they are not filled again. The early return is needed, because if target
     * equals replacement the filled texels would still match and the loop would never end.
     */
    private void floodFill(int sx, int sy, int target, int replacement) {
        if (target == replacement) return;
        ArrayDeque<int[]> q = new ArrayDeque<>();
        q.add(new int[]{sx, sy});
        while (!q.isEmpty()) {
            int[] c = q.poll();
            int x = c[0], y = c[1];
            if (x < 0 || x >= texW || y < 0 || y >= texH) continue;
            if (restrictToBoxes && !insideAnyRegion(x, y)) continue;
            if (paint.get(x, y) != target) continue;
            paint.set(x, y, replacement);
            q.add(new int[]{x + 1, y});
            q.add(new int[]{x - 1, y});
            q.add(new int[]{x, y + 1});
            q.add(new int[]{x, y - 1});
        }
    }

    /**
     * Converts a screen point to a texel: with eff 12 and panX 24, a point 30 units right of
     * canvasX gives texel 2 + 24 = 26. Returns false outside the canvas or past the texture, such
     * as the empty lower half of a wide texture.
     */
    private boolean canvasCellAt(double mouseX, double mouseY, int[] out) {
        if (mouseX < canvasX || mouseX >= canvasX + canvasSize
                || mouseY < canvasY || mouseY >= canvasY + canvasSize) return false;
        int eff = effScale();
        int px = (int) ((mouseX - canvasX) / eff) + panXi();
        int py = (int) ((mouseY - canvasY) / eff) + panYi();
        if (px < 0 || px >= texW || py < 0 || py >= texH) return false;
        out[0] = px; out[1] = py;
        return true;
    }

    /**
     * Copies the hit swatch's channels into red, green and blue; the first match wins.
     */
    private boolean pickSwatchAt(double mouseX, double mouseY) {
        int pgap = 4;
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % 4, row = i / 4;
            int x1 = palX + col * (swatch + pgap), y1 = palY + row * (swatch + pgap);
            if (mouseX >= x1 && mouseX < x1 + swatch && mouseY >= y1 && mouseY < y1 + swatch) {
                int c = PALETTE[i];
                red = (c >> 16) & 0xFF; green = (c >> 8) & 0xFF; blue = c & 0xFF;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 1, 2 or 3 for the red, green or blue row, or 0 for none. Each row accepts 2 units
     * above and below its track, and the right edge is inclusive.
     */
    private int sliderAt(double mouseX, double mouseY) {
        if (mouseX < sliderX || mouseX > sliderX + sliderW) return 0;
        if (mouseY >= sliderRY - 2 && mouseY <= sliderRY + sliderH + 2) return 1;
        if (mouseY >= sliderGY - 2 && mouseY <= sliderGY + sliderH + 2) return 2;
        if (mouseY >= sliderBY - 2 && mouseY <= sliderBY + sliderH + 2) return 3;
        return 0;
    }

    /**
     * Maps x across the track to 0..255: halfway, 54 of 108, gives 127.5, which rounds to 128.
     * Clamping holds drags past either end at 0 or 255.
     */
    private void setSliderValue(int id, double mouseX) {
        int v = (int) Math.round((mouseX - sliderX) / sliderW * 255);
        v = Math.max(0, Math.min(255, v));
        switch (id) { case 1: red = v; break; case 2: green = v; break; case 3: blue = v; break; }
    }

    // ---- input ----------------------------------------------------------

    /** Try to consume a click: pan start on the canvas, sliders, palette, or the active tool. */
    private boolean handleMouseClicked(double mx, double my, int button) {
        // Right/middle click on the canvas starts panning
        if (button == 1 || button == 2) {
            // The order of checks sets precedence: a right or middle press on the canvas starts
            // panning and never reaches the tool; otherwise sliders come first, then swatches,
            // then the canvas tool.
            if (mx >= canvasX && mx < canvasX + canvasSize && my >= canvasY && my < canvasY + canvasSize) {
                panning = true;
                return true;
            }
        }

        int sid = sliderAt(mx, my);
        // draggingSlider stays set until release, so later drags keep moving this slider even
        // after the cursor leaves its row.
        if (sid != 0) { draggingSlider = sid; setSliderValue(sid, mx); return true; }

        if (pickSwatchAt(mx, my)) return true;

        int[] cell = new int[2];
        // The snapshot is taken before the first change; strokeSnapshot tells the drag handler
        // this stroke already has one.
        if (canvasCellAt(mx, my, cell)) { pushUndo(); strokeSnapshot = true; applyTool(cell[0], cell[1]); return true; }
        return false;
    }

    /**
     * Panning, slider drag and painting exclude one another and are checked in that order.
     */
    private boolean handleMouseDragged(double mx, double my, double offsetX, double offsetY) {
        if (panning) {
            int eff = effScale();
            // Offsets are in screen units; dividing by eff turns them into texels, and subtracting
            // moves the texture with the cursor. A 24 unit drag to the right at eff 12 lowers panX
            // by 2.
            panX -= offsetX / eff;
            panY -= offsetY / eff;
            clampPan();
            return true;
        }
        if (draggingSlider != 0) { setSliderValue(draggingSlider, mx); return true; }
        // Fill acts only on the initial click, so dragging with it does nothing.
        if (activeTool == Tool.FILL) return false;
        int[] cell = new int[2];
        // A drag stroke belongs to the snapshot taken on mouse-down on the canvas; one that began
        // off the canvas takes its own snapshot on its first change.
        if (canvasCellAt(mx, my, cell)) { if (!strokeSnapshot) pushUndo(); strokeSnapshot = true; applyTool(cell[0], cell[1]); return true; }
        return false;
    }

    private boolean handleMouseReleased() {
        // Releasing any button ends a slider drag, panning and the stroke.
        draggingSlider = 0;
        panning = false;
        strokeSnapshot = false;
        return false;
    }

    /**
     * Id from sliderAt of the slider being dragged, or 0 when none is.
     */
    private int draggingSlider = 0;
    /**
     * True once the current stroke has its undo snapshot; reset on release so the next stroke
     * takes its own.
     */
    private boolean strokeSnapshot = false;

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (handleMouseClicked(mouseX, mouseY, button)) return true;
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (handleMouseDragged(mouseX, mouseY, deltaX, deltaY)) return true;
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Drag, pan and stroke state are reset whichever button was released, and before super
        // runs.
        handleMouseReleased();
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (mouseX >= canvasX && mouseX < canvasX + canvasSize && mouseY >= canvasY && mouseY < canvasY + canvasSize) {
            // signum turns any positive wheel amount into one step in and any negative amount into
            // one step out. Scrolling outside the canvas is passed to super.
            zoomBy((int) Math.signum(verticalAmount));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        // The base flag and the texels are sent together with the vehicle's method_5628 value, and
        // the local vehicle then receives the same paint object.
        paint.setBaseOn(showBase);
        ClientPlayNetworking.send(new RcPaintPayload(vehicle.method_5628(), paint.toFlatArray(), showBase));
        vehicle.setPaint(paint);
        super.method_25419();
    }
}
