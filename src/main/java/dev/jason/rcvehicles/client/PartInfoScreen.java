/*
 * Draws a centred fixed-size panel for one PartInfo: title and lore down the left, a 3×3 recipe
 * grid at the bottom left, and a stats box with an optional Example Build stack on the right.
 * method_25426 computes the panel origin from the screen size, and method_25394 lays everything
 * out relative to it each frame. While walking the recipe grid it remembers the slot under the
 * mouse and draws that item's tooltip last, so it sits over the rest of the panel. A null PartInfo
 * is accepted and produces a one-line message instead of the panel.
 */
package dev.jason.rcvehicles.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * In-game info card for a part: title, a bit of lore, the part's 3×3 crafting
 * recipe, a stats box, and a vertical stack of the blocks in an example build.
 *
 * <p>Hovering a recipe slot pops the item's name plus a "Press H for
 * more info" footer.
 */
@Environment(EnvType.CLIENT)
public class PartInfoScreen extends class_437 {

    /**
     * May be null; both the constructor title and the render path check for that.
     */
    private final PartInfo info;
    /**
     * Set in method_25426, which must run before render; every drawing offset is relative to
     * panelX and panelY.
     */
    private int panelX, panelY, panelW, panelH;

    public PartInfoScreen(PartInfo info) {
        super(class_2561.method_43470(info == null ? "No Info" : info.title()));
        this.info = info;
    }

    @Override
    protected void method_25426() {
        panelW = 380;
        panelH = 224;
        // Centres the 380×224 panel; a 640-wide screen gives panelX = (640 - 380) / 2 = 130.
        panelX = (field_22789 - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // Checked before any panel drawing, since every later step dereferences info.
        if (info == null) {
            context.method_27534(field_22793, class_2561.method_43470("No info available for this item"),
                    field_22789 / 2, field_22790 / 2, 0xFFFF5555);
            return;
        }

        // Outer panel skin + top highlight.
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xF0141414);
        drawBorder(context, panelX, panelY, panelW, panelH, 0xFF4A9EFF);
        context.method_25294(panelX + 4, panelY + 4, panelX + panelW - 4, panelY + 5, 0xFF2A2A2A);

        int leftX = panelX + 16;
        int topY = panelY + 14;

        context.method_27535(field_22793, class_2561.method_43470(info.title()), leftX, topY, 0xFFFFE066);

        // Lore lines under the title.
        int ly = topY + 18;
        for (String line : info.lore()) {
            context.method_27535(field_22793, class_2561.method_43470(line), leftX, ly, 0xFFCFCFCF);
            ly += 11;
        }

        // Only prebuilt pages set extraLore; the extra 4 pixels separate it from the lore above.
        if (info.extraLore() != null) {
            ly += 4;
            for (String line : info.extraLore()) {
                context.method_27535(field_22793, class_2561.method_43470(line), leftX, ly, 0xFFB0A070);
                ly += 11;
            }
        }

        // Recipe grid (left column, bottom).
        int recipeY = panelY + panelH - 84;
        // recipeY is panelY + 140, so the grid's third row spans panelY + 180 to + 198, above the
        // footer at panelY + 212; the label sits 12 pixels higher.
        context.method_27535(field_22793, class_2561.method_43470("Recipe"), leftX, recipeY - 12, 0xFFFFFFFF);
        List<class_1792> recipe = info.recipe();
        class_1792 hoveredRecipeItem = null;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int x = leftX + c * 20;
                int y = recipeY + r * 20;
                context.method_25294(x, y, x + 18, y + 18, 0xFF3A3A3A);
                drawBorder(context, x, y, 18, 18, 0xFF555555);
                // Index r * 3 + c reads the list row-major, matching how recipe() arguments are
                // written; a null list or one shorter than nine leaves the remaining slots empty.
                class_1792 it = (recipe != null && r * 3 + c < recipe.size()) ? recipe.get(r * 3 + c) : null;
                if (it != null) {
                    context.method_51427(new class_1799(it), x + 1, y + 1);
                    // Slots are 18 wide on a 20-pixel pitch, so at most one slot can match; empty
                    // slots never set hoveredRecipeItem.
                    if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
                        hoveredRecipeItem = it;
                    }
                }
            }
        }

        // Stats + example build (right column).
        int rightX = panelX + panelW - 150;
        // rightX is panelX + 230, so the 134-wide stats box ends at panelX + 364, 16 pixels in
        // from the panel's right edge.
        int rightY = panelY + 34;
        drawStatsBox(context, rightX, rightY, info.stats());

        List<class_2248> demo = info.demoBuild();
        // prebuilt() pages pass null here, so crafted vehicles show no Example Build.
        if (demo != null && !demo.isEmpty()) {
            int demoY = rightY + 78;
            context.method_27535(field_22793, class_2561.method_43470("Example Build"), rightX, demoY, 0xFF9EE0FF);
            renderDemoBuild(context, rightX + 60, demoY + 18, demo);
        }

        // Footer hint.
        context.method_27534(field_22793, class_2561.method_43470("Press Esc to close"),
                panelX + panelW / 2, panelY + panelH - 12, 0xFF888888);

        // Drawn after the footer and every other panel element so nothing covers the tooltip.
        if (hoveredRecipeItem != null) {
            class_1799 hs = new class_1799(hoveredRecipeItem);
            context.method_51434(field_22793,
                    List.of(hs.method_7964(),
                            class_2561.method_43470("Press H for more info").method_27692(class_124.field_1080)),
                    mouseX, mouseY);
        }
    }

    /**
     * The box height is fixed at 66: lines start at y + 20 in 12-pixel steps, so a fourth lands at
     * y + 56 and a fifth at y + 68 would fall below the box.
     */
    private void drawStatsBox(class_332 context, int x, int y, List<String> stats) {
        int w = 134, h = 66;
        context.method_25294(x, y, x + w, y + h, 0xFF1E1E1E);
        drawBorder(context, x, y, w, h, 0xFF6A6A6A);
        context.method_27535(field_22793, class_2561.method_43470("Stats"), x + 6, y + 5, 0xFF9EE0FF);
        int sy = y + 20;
        if (stats != null) {
            for (String line : stats) {
                context.method_27535(field_22793, class_2561.method_43470(line), x + 6, sy, 0xFFD8D8D8);
                sy += 12;
            }
        }
    }

    /**
     * The four 1-pixel strips lie inside the w×h rectangle, so the border overlaps the fill drawn
     * before it rather than enlarging it.
     */
    private void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Renders the demo build as a vertical stack of items, one per listed block,
     * joined by "+" connectors.
     */
    private void renderDemoBuild(class_332 context, int centerX, int startY, List<class_2248> blocks) {
        // Block k is drawn at startY + k * 22; a null entry is skipped but keeps its row, leaving
        // a gap.
        if (blocks == null || blocks.isEmpty()) return;
        int n = blocks.size();
        int step = 22;
        for (int k = 0; k < n; k++) {
            class_2248 b = blocks.get(k);
            if (b == null) continue;
            int y = startY + k * step;
            // Slot-style frame so the item reads as a discrete part.
            context.method_25294(centerX - 11, y - 2, centerX + 9, y + 18, 0xFF3A3A3A);
            drawBorder(context, centerX - 11, y - 2, 20, 20, 0xFF555555);
            context.method_51427(new class_1799(b.method_8389()), centerX - 9, y);
            // The last block gets no connector below it.
            if (k < n - 1) {
                // Connector "+" hinting the next part down in the stack.
                context.method_27534(field_22793, class_2561.method_43470("+"),
                        centerX - 1, y + 16, 0xFFCCCCCC);
            }
        }
    }

    @Override
    public boolean method_25421() { return false; }
}
