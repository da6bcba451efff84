/*
 * Item with just the base constructor; adds no behaviour itself.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_1792;

public class RcRemoteItem extends class_1792 {
    public RcRemoteItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
