/*
 * Draws an RcBoatEntity with RcBoatModel, choosing per boat between the fixed TEXTURE and a
 * painted texture from VehicleTextureManager. method_62354 copies yaw, vehicleId and paint from
 * the entity into the render state, and method_3936 reads only that state to pick a layer and
 * draw.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.RcBoatEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class RcBoatRenderer extends class_897<RcBoatEntity, RcVehicleRenderState> {
	public static final class_2960 TEXTURE = class_2960.method_60655("rcvehicles", "textures/entity/rc_boat.png");

	private final RcBoatModel model;
	private final class_1921 renderLayer;

	public RcBoatRenderer(class_5617.class_5618 context) {
		super(context);
		this.model = new RcBoatModel(context.method_32167(RcVehiclesClient.RC_BOAT_LAYER));
		// Default layer, built once and used whenever no painted texture applies.
		this.renderLayer = this.model.method_23500(TEXTURE);
	}

	@Override
	public RcVehicleRenderState method_55269() {
		return new RcVehicleRenderState();
	}

	@Override
	public void method_62354(RcBoatEntity entity, RcVehicleRenderState state, float tickProgress) {
		super.method_62354(entity, state, tickProgress);
		state.yaw = entity.method_61415(tickProgress);
		state.vehicleId = entity.method_5667();
		state.paint = entity.getPaint();
	}

	private class_1921 layerFor(RcVehicleRenderState state) {
		// Falls back to the default layer when the state lacks an id or paint, or when the manager
		// returns null.
		if (state.vehicleId == null || state.paint == null) return renderLayer;
		VehicleTexture tex = VehicleTextureManager.getOrCreate(state.vehicleId, state.paint, TEXTURE);
		return tex == null ? renderLayer : model.method_23500(tex.getId());
	}

	@Override
	public void method_3936(RcVehicleRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		// Flips X and Y, shifts by -1.501 in the flipped space and turns by 270 + yaw; the push
		// and pop around this keep these transforms from reaching what super draws.
		matrices.method_22905(-1.0f, -1.0f, 1.0f);
		matrices.method_46416(0.0f, -1.501f, 0.0f);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(270.0f + state.yaw));
		class_4588 vertexConsumer = vertexConsumers.getBuffer(layerFor(state));
		model.method_62100(matrices, vertexConsumer, light, class_4608.field_21444, -1);
		matrices.method_22909();
		super.method_3936(state, matrices, vertexConsumers, light);
	}
}
