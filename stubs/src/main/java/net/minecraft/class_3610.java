// Stand-in for Minecraft's FluidState: empty, or the water of a water block.
package net.minecraft;

public record class_3610(boolean method_15769) {
    static final class_3610 EMPTY = new class_3610(true);
    static final class_3610 WATER = new class_3610(false);
}
