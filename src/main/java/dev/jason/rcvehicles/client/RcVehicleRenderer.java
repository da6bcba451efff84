/*
 * Draws RC cars in two steps. method_62354 copies yaw, UUID and paint from the entity into an
 * RcVehicleRenderState, and method_3936 then draws RcVehicleModel from that state alone. layerFor
 * chooses between the fixed TEXTURE layer built in the constructor and a per-vehicle painted
 * texture from VehicleTextureManager.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.RcVehicleEntity;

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
public class RcVehicleRenderer extends class_897<RcVehicleEntity, RcVehicleRenderState> {
    public static final class_2960 TEXTURE = class_2960.method_60655("rcvehicles", "textures/entity/rc_car.png");
    /**
     * Applied after the (-1, -1, 1) flip in method_3936, so it moves along the flipped y axis.
     */
    private static final float MODEL_Y_OFFSET = -1.501F;
    /**
     * -1 has every bit set, and it is passed as the model's color argument.
     */
    private static final int NO_TINT = -1;
    private static final int NO_OUTLINE = 0;
    private static final float SHADOW_RADIUS = 0.7F;

    private final RcVehicleModel model;
    /**
     * Built once and reused for every unpainted car, so those cars do no per-frame texture work.
     */
    private final class_1921 renderLayer;

    public RcVehicleRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new RcVehicleModel(context.method_32167(RcVehiclesClient.RC_CAR_LAYER));
        this.renderLayer = this.model.method_23500(TEXTURE);
        this.field_4673 = SHADOW_RADIUS;
    }

    @Override
    public RcVehicleRenderState method_55269() {
        return new RcVehicleRenderState();
    }

    @Override
    public void method_62354(RcVehicleEntity entity, RcVehicleRenderState state, float tickProgress) {
        // The base fields are filled first, then the three fields this renderer reads.
        super.method_62354(entity, state, tickProgress);
        state.yaw = entity.method_36454();
        state.vehicleId = entity.method_5667();
        state.paint = entity.getPaint();
    }

    // Uses the vehicle's painted dynamic texture when it has one; with no paint
    // (or a blank one) the plain texture is used.
    private class_1921 layerFor(RcVehicleRenderState state) {
        // Without a UUID or a paint, the plain layer is used and VehicleTextureManager is not
        // consulted.
        if (state.vehicleId == null || state.paint == null) return this.renderLayer;
        VehicleTexture tex = VehicleTextureManager.getOrCreate(state.vehicleId, state.paint, TEXTURE);
        // A null texture means a blank paint, which also falls back to the plain layer.
        return tex != null ? this.model.method_23500(tex.getId()) : this.renderLayer;
    }

    @Override
    public void method_3936(RcVehicleRenderState state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // Scale, translate, then rotate; the whole transform is undone by the pop before super
        // draws.
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, MODEL_Y_OFFSET, 0.0F);
        // Example: a yaw of 90 gives 360 degrees, a full turn; a yaw of 0 gives 270.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(270.0F + state.yaw));
        class_4588 vertexConsumer = vertexConsumers.getBuffer(layerFor(state));
        this.model.method_62100(matrices, vertexConsumer, light, class_4608.field_21444, NO_TINT);
        matrices.method_22909();
        super.method_3936(state, matrices, vertexConsumers, light);
    }
}
