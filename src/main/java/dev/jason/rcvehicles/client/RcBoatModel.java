/*
 * Defines the RC boat's shape as six boxes on a single part named bb_main, laid out on a 128×128
 * texture by getTexturedModelData, and binds that part from the baked root in the constructor.
 * method_2819 is empty, so the model takes no pose from the render state.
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

/**
 * Model for the RC boat: a single "bb_main" part built from boxes.
 */
@Environment(EnvType.CLIENT)
public class RcBoatModel extends class_583<RcVehicleRenderState> {
	private final class_630 bb_main;

	public RcBoatModel(class_630 root) {
		super(root);
		// The name must match the child registered in getTexturedModelData.
		this.bb_main = root.method_32086("bb_main");
	}

	public static class_5607 getTexturedModelData() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();

		// Each method_32101 sets the texture origin of the box that follows it in the 128×128
		// sheet; the part is pivoted at y = 24.
		root.method_32117(
				"bb_main",
				class_5606.method_32108()
						.method_32101(0, 34).method_32098(-10.0f, -5.0f, -15.0f, 20.0f, 5.0f, 30.0f, new class_5605(0.0f))
						.method_32101(0, 0).method_32098(-12.0f, -7.0f, -16.0f, 24.0f, 2.0f, 32.0f, new class_5605(0.0f))
						.method_32101(0, 69).method_32098(-7.0f, -6.0f, 15.0f, 14.0f, 5.0f, 5.0f, new class_5605(0.0f))
						.method_32101(38, 69).method_32098(-6.0f, -12.0f, 0.0f, 12.0f, 5.0f, 4.0f, new class_5605(0.0f))
						.method_32101(70, 69).method_32098(-4.0f, -10.0f, -8.0f, 8.0f, 3.0f, 6.0f, new class_5605(0.0f))
						.method_32101(38, 78).method_32098(-2.0f, -11.0f, -19.0f, 4.0f, 7.0f, 4.0f, new class_5605(0.0f)),
				class_5603.method_32090(0.0f, 24.0f, 0.0f)
		);

		return class_5607.method_32110(modelData, 128, 128);
	}

	/**
	 * Left empty: nothing on the model moves with the state.
	 */
	@Override
	public void method_2819(RcVehicleRenderState state) {
	}
}
