/*
 * Settings screen that edits the shared RcConfig object in place. The two toggles and the reset
 * button write fields and save at once, while the volume slider is drawn and hit-tested by hand.
 * The setup method computes the slider rectangle into fields that rendering and the mouse handlers
 * read, so those only line up once setup has run. A press inside the rectangle starts a drag that
 * sets volume from the mouse x, and the release ends it and saves. Closing validates, saves and
 * shows the parent screen.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.RcConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The RC Vehicles settings screen, built from plain buttons and a hand-drawn
 * volume slider. Changes apply immediately and are persisted on close.
 */
@Environment(EnvType.CLIENT)
public class RcConfigScreen extends class_437 {

    private final class_437 parent;
    private final RcConfig cfg;

    /**
     * Drag and release only act while this is 1, and only a press inside the slider sets it, so a
     * release after a press elsewhere goes straight to super.
     */
    private int draggingVolume = 0; // 1 while the volume slider is being dragged
    /**
     * Slider rectangle written by the setup method and read by render, overSlider and
     * setVolumeFromMouse; all zero until setup first runs.
     */
    private int sliderX, sliderY, sliderW, sliderH;

    public RcConfigScreen(class_437 parent) {
        super(class_2561.method_43470("RC Vehicles Settings"));
        this.parent = parent;
        this.cfg = RcConfig.get();
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // For a 400x240 screen: cx 200, y 60, slider x 100 to 300 and y 74 to 94, buttons at y
        // 114, 138 and 162, then Done at 194 after the extra 8 px.
        int y = this.field_22790 / 4;

        sliderW = 200;
        sliderH = 20;
        sliderX = cx - sliderW / 2;
        sliderY = y + 14; // volume slider under its label

        int by = sliderY + 40;
        int bw = 200, bh = 20, gap = 24;

        // Item tooltips on/off
        this.method_37063(class_4185.method_46430(tooltipsLabel(), b -> {
            cfg.showTooltips = !cfg.showTooltips;
            b.method_25355(tooltipsLabel());
            // Each click flips the flag, relabels the button from the new value and saves.
            cfg.save();
        }).method_46434(cx - bw / 2, by, bw, bh).method_46431());
        by += gap;

        // Examples under tooltips on/off
        this.method_37063(class_4185.method_46430(examplesLabel(), b -> {
            cfg.showTooltipExamples = !cfg.showTooltipExamples;
            b.method_25355(examplesLabel());
            cfg.save();
        }).method_46434(cx - bw / 2, by, bw, bh).method_46431());
        by += gap;

        // Reset to defaults
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), b -> {
            // Defaults are full volume and both toggles on; they are saved before method_41843 is
            // called.
            cfg.masterVolume = 1.0f;
            cfg.showTooltips = true;
            cfg.showTooltipExamples = true;
            cfg.save();
            this.method_41843();
        }).method_46434(cx - bw / 2, by, bw, bh).method_46431());
        by += gap + 8;

        // Done
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(cx - bw / 2, by, bw, bh).method_46431());
    }

    private class_2561 tooltipsLabel() {
        return class_2561.method_43470("Item Tooltips: " + (cfg.showTooltips ? "On" : "Off"));
    }

    private class_2561 examplesLabel() {
        return class_2561.method_43470("Tooltip Examples: " + (cfg.showTooltipExamples ? "On" : "Off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        int y = this.field_22790 / 4;
        context.method_27534(this.field_22793, this.field_22785, cx, y - 24, 0xFFFFFF);

        // Volume label
        int pct = Math.round(cfg.masterVolume * 100f);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Engine Volume: " + pct + "%"), cx, sliderY - 12, 0xFFFFFF);

        // Custom volume slider
        context.method_25294(sliderX, sliderY, sliderX + sliderW, sliderY + sliderH, 0xFF000000); // outline
        context.method_25294(sliderX + 1, sliderY + 1, sliderX + sliderW - 1, sliderY + sliderH - 1, 0xFF555555); // bg
        // The fill covers the 198 px inside the outline in proportion to volume, so 0.5 gives 99
        // px.
        int fillW = (int) ((sliderW - 2) * cfg.masterVolume);
        context.method_25294(sliderX + 1, sliderY + 1, sliderX + 1 + fillW, sliderY + sliderH - 1, 0xFF4060FF); // fill
        // The 4 px handle sits 2 px left of the fill edge, clamped to the track: volume 0 puts it
        // at sliderX+1, volume 0.5 at sliderX+98.
        int hx = sliderX + 1 + Math.max(0, Math.min(sliderW - 4, fillW - 2));
        context.method_25294(hx, sliderY - 1, hx + 4, sliderY + sliderH + 1, 0xFFFFFFFF); // handle
    }

    private boolean overSlider(double mx, double my) {
        return mx >= sliderX && mx <= sliderX + sliderW && my >= sliderY && my <= sliderY + sliderH;
    }

    private void setVolumeFromMouse(double mx) {
        // Inverse of the fill mapping: with sliderX 100, mouse x 101 gives 0, 299 gives 1 and 199
        // about 0.495; anything past the ends clamps to 0..1.
        float v = (float) ((mx - (sliderX + 1)) / (sliderW - 2));
        cfg.masterVolume = Math.max(0f, Math.min(1f, v));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button starts a drag; the volume changes at once but is written only on
        // release.
        if (overSlider(mouseX, mouseY)) {
            draggingVolume = 1;
            setVolumeFromMouse(mouseX);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingVolume == 1) {
            setVolumeFromMouse(mouseX);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (draggingVolume == 1) {
            draggingVolume = 0;
            cfg.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Done calls this too. The parent is null when the screen was opened from the settings key
        // in RcKeybinds.
        cfg.validate();
        cfg.save();
        this.field_22787.method_1507(parent);
    }
}
