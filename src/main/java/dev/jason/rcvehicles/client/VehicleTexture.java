package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.VehiclePaint;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * One dynamic texture holding one RC vehicle's paint, registered with the
 * texture manager under a unique id. Painted pixels are drawn as-is; unpainted
 * pixels show the base skin when base is on, otherwise plain white.
 */
@Environment(EnvType.CLIENT)
public class VehicleTexture implements AutoCloseable {
    private static final int BLANK_COLOR = 0xFFFFFFFF;

    // Counter for unique dynamic-texture ids.
    private static int NEXT_ID = 0;

    // Base-skin pixels per texture location, cached. null = the skin couldn't be
    // read at the expected size, so unpainted pixels fall back to plain white.
    private static final Map<class_2960, int[]> BASE_CACHE = new HashMap<>();

    private final int width;
    private final int height;
    private final class_1043 texture;
    private final class_1011 image;
    private final class_2960 id;
    private final class_2960 baseTexture;
    private boolean closed = false;

    public VehicleTexture(String debugName, VehiclePaint paint, class_2960 baseTexture) {
        this.width = paint.getWidth();
        this.height = paint.getHeight();
        this.baseTexture = baseTexture;
        // The image is sized from the paint, and later updates write into the same image, so a new
        // paint must keep these dimensions.
        this.image = new class_1011(this.width, this.height, false);
        writePixels(paint);
        this.texture = new class_1043(this.image);
        // The id is the sanitized name plus the counter, e.g. "dynamic/ab12_cd34_7", kept unique
        // even when names clash.
        this.id = class_2960.method_60655("rcvehicles", "dynamic/" + sanitize(debugName) + "_" + (NEXT_ID++));
        class_310.method_1551().method_1531().method_4616(this.id, this.texture);
        // Uploads the pixels written above to the GPU; update repeats this after rewriting them.
        this.texture.method_4524();
    }

    public class_2960 getId() {
        return id;
    }

    public void update(VehiclePaint paint) {
        // A closed texture has already been released, so nothing more is written to it.
        if (closed) return;
        writePixels(paint);
        this.texture.method_4524();
    }

    private void writePixels(VehiclePaint paint) {
        boolean baseOn = paint.isBaseOn();
        int[] base = baseOn ? getBasePixels(baseTexture, width, height) : null;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = paint.get(x, y);
                int out;
                // Any non-zero alpha counts as painted and is copied as-is, with no blending
                // against the base.
                if ((p >>> 24) != 0) {
                    out = p; // painted pixel wins
                } else if (base != null) {
                    // Row-major index: with width 64, pixel (3, 2) reads base[2*64+3] = base[131].
                    out = base[y * width + x]; // show the base skin underneath
                } else {
                    // No base skin: unpainted pixels are plain white.
                    out = BLANK_COLOR;
                }
                image.method_61941(x, y, out);
            }
        }
    }

    /** The base skin as a pixel array, or null if it can't be read at w x h. Cached. */
    private static int[] getBasePixels(class_2960 tex, int w, int h) {
        // containsKey is needed because a stored null, meaning unusable, must also count as
        // cached.
        if (BASE_CACHE.containsKey(tex)) return BASE_CACHE.get(tex);
        int[] arr = null;
        try {
            class_310 mc = class_310.method_1551();
            Optional<class_3298> res = mc.method_1478().method_14486(tex);
            if (res.isPresent()) {
                try (InputStream in = res.get().method_14482();
                     class_1011 img = class_1011.method_4309(in)) {
                    // A skin of any other size is treated as unusable, since its indices would not
                    // match the paint grid.
                    if (img.method_4307() == w && img.method_4323() == h) {
                        arr = new int[w * h];
                        for (int y = 0; y < h; y++)
                            for (int x = 0; x < w; x++)
                                arr[y * w + x] = img.method_61940(x, y);
                    }
                }
            }
        } catch (Exception ignored) {
            arr = null; // unreadable skin -> plain-color fill
        }
        // The cache key is the texture location only, so one location must always be asked for at
        // a single w x h.
        BASE_CACHE.put(tex, arr);
        return arr;
    }

    private static String sanitize(String s) {
        // Lowercases and replaces anything outside [a-z0-9_]; a UUID's dashes become underscores.
        return s.toLowerCase().replaceAll("[^a-z0-9_]", "_");
    }

    @Override
    public void close() {
        // Safe to call twice; the second call does nothing.
        if (closed) return;
        closed = true;
        // Released from the texture manager before the texture is closed, so the id no longer
        // points at a closed texture.
        class_310.method_1551().method_1531().method_4615(id);
        texture.close();
    }
}
