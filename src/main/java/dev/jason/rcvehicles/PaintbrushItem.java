/*
 * Item type adding nothing beyond passing its settings to class_1792.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_1792;

public class PaintbrushItem extends class_1792 {

    public PaintbrushItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
