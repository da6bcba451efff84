/*
 * Builds the helicopter mesh as one part, bb_main, made of eight boxes that all sample texture
 * offset 0,0, with a child tail_rotor box turned on its own pivot. The texture is 128x128. The
 * constructor fetches bb_main by name from the baked root, and the per-frame state hook is empty,
 * so the mesh never animates.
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
public class RcHeliModel extends class_583<RcVehicleRenderState> {

    private final class_630 bb_main;

    public RcHeliModel(class_630 root) {
        super(root);
        // The lookup name must match the "bb_main" part declared in getTexturedModelData.
        this.bb_main = root.method_32086("bb_main");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // The part pivot sits 24 units up; each box gives its corner, then width, height and
        // depth.
        class_5610 bbMain = root.method_32117("bb_main",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32098(0, -10, -13, 12, 12, 18, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(4, -3, -30, 4, 4, 22, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(5, -11, -19, 1, 8, 6, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(5, -14, -6.5f, 3, 4, 3, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(-13, -14.5f, -7, 40, 1, 3, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(4, -14.5f, -24, 3, 1, 40, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(7, -1, -13, 2, 2, 18, new class_5605(0.0F))
                        .method_32101(0, 0).method_32098(-2, -7, -13, 2, 2, 18, new class_5605(0.0F)),
                class_5603.method_32090(0, 24, 0));
        // Added under bb_main, so its pivot (14, 17, -18) is relative to that part; the -1.5708 x
        // rotation is in radians, about a quarter turn.
        bbMain.method_32117("tail_rotor",
                class_5606.method_32108().method_32101(1, 1).method_32098(-2.5f, -23, -24, 3, 17, 1, new class_5605(0.0F)),
                class_5603.method_32091(14, 17, -18, -1.5708f, 0, 0));
        // UVs are scaled against this 128x128 size, so the texture image should have these
        // dimensions.
        return class_5607.method_32110(modelData, 128, 128);
    }

    @Override
    public void method_2819(RcVehicleRenderState state) {
        // Static mesh.
    }
}
