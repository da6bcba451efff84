/*
 * Maps three base texture paths to fixed tables of named rectangles in texture pixels, each given
 * by a top-left corner plus width and height. forTexture is the only way in: it matches the
 * texture's path string against the table keys and falls back to an empty array.
 */
package dev.jason.rcvehicles;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Paintable region descriptors for each base texture, expressed in
 * texture pixel coordinates.
 */
public final class PaintRegions {

    private PaintRegions() {}

    /**
     * x and y are the top-left pixel; w and h are sizes, so a region covers x to x + w - 1.
     */
    public record Region(String name, int x, int y, int w, int h) {}

    private static final Region[] EMPTY = new Region[0];
    /**
     * Neighbouring car regions leave a one-pixel gap: Body spans x 0 to 75 and Cabin starts at 77,
     * and the wheels, each 16 wide, start at 0, 17, 34 and 51.
     */
    private static final Region[] CAR = {
            new Region("Body",     0,  0, 76, 26),
            new Region("Cabin",    77, 0, 40, 12),
            new Region("Wheel FR", 0,  27, 16, 10),
            new Region("Wheel FL", 17, 27, 16, 10),
            new Region("Wheel BR", 34, 27, 16, 10),
            new Region("Wheel BL", 51, 27, 16, 10)
    };
    private static final Region[] BOAT = {
            new Region("Hull",    0,  34, 100, 35),
            new Region("Deck",    0,  0,  112, 34),
            new Region("Motor",   0,  69, 38, 10),
            new Region("Seat",    38, 69, 32, 9),
            new Region("Console", 70, 69, 28, 9),
            new Region("Mast",    38, 78, 16, 11)
    };
    private static final Region[] PLANE = {
            new Region("Fuselage",  0,   0,  64, 32),
            new Region("Wings",     78,  0,  88, 9),
            new Region("Tail fin",  65,  0,  12, 12),
            new Region("Tailplane", 186, 0,  38, 6),
            new Region("Nose",      225, 0,  10, 5),
            new Region("Cockpit",   167, 0,  18, 8)
    };

    private static final Map<String, Region[]> BY_TEXTURE = new HashMap<>();

    static {
        BY_TEXTURE.put("textures/entity/rc_car.png",   CAR);
        BY_TEXTURE.put("textures/entity/rc_boat.png",  BOAT);
        BY_TEXTURE.put("textures/entity/rc_plane.png", PLANE);
    }

    /**
     * Null and any path not among the three keys both give the shared empty array, so callers get
     * no null and can loop without a check; only the string from method_12832 is compared, and it
     * must match exactly.
     */
    public static Region[] forTexture(class_2960 baseTexture) {
        if (baseTexture == null) return EMPTY;
        Region[] r = BY_TEXTURE.get(baseTexture.method_12832());
        return r != null ? r : EMPTY;
    }
}
