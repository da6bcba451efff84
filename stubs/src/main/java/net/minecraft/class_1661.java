// Stand-in for Minecraft's PlayerInventory: slot 0 is the main hand, slot 1 the off hand.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        // Two slots only; Minecraft's player inventory adds armor and 36 main slots.
        super(2);
    }
}
