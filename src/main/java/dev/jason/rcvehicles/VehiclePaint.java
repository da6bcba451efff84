/*
 * Holds a width by height grid of int colors for painting a vehicle, 128 by 128 by default, plus a
 * base-on flag. The pixel array is allocated only on the first in-range set and dropped by
 * clearAll, so a null array means every pixel reads as 0. Out-of-range reads return 0 and
 * out-of-range writes are ignored. toFlatArray, fromFlatArray and copy move data in row-major
 * order, copying arrays rather than sharing them.
 */
package dev.jason.rcvehicles;

public class VehiclePaint {
    public static final int DEFAULT_SIZE = 128;
    public static final int DEFAULT_COLOR = 0;

    private final int width;
    private final int height;

    private int[] pixels;
    private boolean baseOn = true;

    public VehiclePaint() {
        this(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public VehiclePaint(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int pixelCount() { return width * height; }

    public boolean isBaseOn() { return baseOn; }
    public void setBaseOn(boolean b) { this.baseOn = b; }

    private void ensureAllocated() {
        if (pixels == null) {
            pixels = new int[width * height];
        }
    }

    /**
     * Blank only when the base is on and no pixel is non-zero; with the base off it is never
     * blank, even if nothing was painted.
     */
    public boolean isBlank() {
        if (!baseOn) {
            return false;
        }
        if (pixels == null) {
            return true;
        }
        for (int p : pixels) {
            if (p != 0) {
                return false;
            }
        }
        return true;
    }

    public int get(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return DEFAULT_COLOR;
        }
        if (pixels == null) {
            return DEFAULT_COLOR;
        }
        // Row-major index: on a 128-wide grid, (3, 2) maps to 2*128+3 = 259.
        return pixels[y * width + x];
    }

    public void set(int x, int y, int argb) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return;
        }
        ensureAllocated();
        pixels[y * width + x] = argb;
    }

    public void clearAll() {
        pixels = null;
    }

    public int[] toFlatArray() {
        int[] out = new int[width * height];
        if (pixels != null) {
            System.arraycopy(pixels, 0, out, 0, width * height);
        }
        return out;
    }

    /**
     * Null or wrong-length data gives an empty paint of the requested size rather than an error,
     * and an all-zero array also leaves pixels unallocated, like a fresh paint. The base-on flag
     * is not part of the array and stays true.
     */
    public static VehiclePaint fromFlatArray(int[] data, int width, int height) {
        VehiclePaint paint = new VehiclePaint(width, height);
        int expected = width * height;
        if (data == null || data.length != expected) {
            return paint;
        }
        boolean anyPainted = false;
        for (int v : data) {
            if (v != DEFAULT_COLOR) {
                anyPainted = true;
                break;
            }
        }
        if (anyPainted) {
            paint.pixels = new int[expected];
            System.arraycopy(data, 0, paint.pixels, 0, expected);
        }
        return paint;
    }

    public static VehiclePaint fromFlatArray(int[] data) {
        return fromFlatArray(data, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public VehiclePaint copy() {
        VehiclePaint c = new VehiclePaint(width, height);
        // The base-on flag is copied too, and the pixel array is duplicated so edits to the copy
        // never reach this paint.
        c.baseOn = this.baseOn;
        if (this.pixels != null) {
            c.pixels = new int[width * height];
            System.arraycopy(this.pixels, 0, c.pixels, 0, width * height);
        }
        return c;
    }
}
