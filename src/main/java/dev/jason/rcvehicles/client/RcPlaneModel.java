/*
 * Builds the plane mesh as one static part, bb_main, made of six boxes, each sampling its own
 * texture offset on a 256x256 texture. The constructor fetches that part by name, and the
 * per-frame state hook is empty, so nothing animates.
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
public class RcPlaneModel extends class_583<RcVehicleRenderState> {

    private final class_630 bb_main;

    public RcPlaneModel(class_630 root) {
        super(root);
        this.bb_main = root.method_32086("bb_main");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // Unlike the helicopter, each box here has a distinct U offset, so each box maps to its
        // own strip of the texture.
        root.method_32117("bb_main",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-2, -4, -14, 4, 4, 28, new class_5605(0.0F))
                        .method_32101(78, 0).method_32098(-18, -2, -4, 36, 1, 8, new class_5605(0.0F))
                        .method_32101(65, 0).method_32098(-0.5f, -11, -13, 1, 7, 5, new class_5605(0.0F))
                        .method_32101(186, 0).method_32098(-7, -2, -13, 14, 1, 5, new class_5605(0.0F))
                        .method_32101(225, 0).method_32098(-1.5f, -3.5f, 14, 3, 3, 2, new class_5605(0.0F))
                        .method_32101(167, 0).method_32098(-1.5f, -6, 2, 3, 2, 6, new class_5605(0.0F)),
                class_5603.method_32090(0, 24, 0));
        // The UV size is 256x256, twice the helicopter's, matching the wider offsets used above.
        return class_5607.method_32110(modelData, 256, 256);
    }

    @Override
    public void method_2819(RcVehicleRenderState state) {
        // Static mesh.
    }
}
