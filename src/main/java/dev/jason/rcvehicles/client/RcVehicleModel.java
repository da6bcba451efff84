/*
 * Builds the RC car mesh as one part named bb_main: a 16x4x22 body slab, a 12x4x8 raised block and
 * four 3x5x5 boxes at the corners, laid out on a 128x128 texture. RcVehiclesClient registers
 * getTexturedModelData under RC_CAR_LAYER, and the constructor looks the part up by the same name
 * from the baked root.
 */
package dev.jason.rcvehicles.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class RcVehicleModel extends class_583<RcVehicleRenderState> {
    private final class_630 bb_main;

    public RcVehicleModel(class_630 root) {
        super(root);
        // The lookup name must match the "bb_main" child added in getTexturedModelData.
        this.bb_main = root.method_32086("bb_main");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();
        // Each method_32101 sets the texture offset for the box that follows it; the part's pivot
        // sits at y 24.
        modelPartData.method_32117("bb_main", class_5606.method_32108().method_32101(0, 0).method_32098(-8.0F, -6.0F, -11.0F, 16.0F, 4.0F, 22.0F, new class_5605(0.0F)).method_32101(77, 0).method_32098(-6.0F, -10.0F, -3.0F, 12.0F, 4.0F, 8.0F, new class_5605(0.0F)).method_32101(0, 27).method_32098(6.0F, -5.0F, 5.0F, 3.0F, 5.0F, 5.0F, new class_5605(0.0F)).method_32101(17, 27).method_32098(-9.0F, -5.0F, 5.0F, 3.0F, 5.0F, 5.0F, new class_5605(0.0F)).method_32101(34, 27).method_32098(6.0F, -5.0F, -9.0F, 3.0F, 5.0F, 5.0F, new class_5605(0.0F)).method_32101(51, 27).method_32098(-9.0F, -5.0F, -9.0F, 3.0F, 5.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 24.0F, 0.0F));
        return class_5607.method_32110(modelData, 128, 128);
    }

    /**
     * Left empty, so the state is ignored and the car is drawn in the same pose every frame.
     */
    @Override
    public void method_2819(RcVehicleRenderState state) { }
}
