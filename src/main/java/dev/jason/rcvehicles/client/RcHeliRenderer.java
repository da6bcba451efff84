/*
 * Draws RcHeliEntity with RcHeliModel. Each frame the state-filling method copies yaw, pitch, the
 * vehicle id and paint into a RcVehicleRenderState, and the render method flips and orients the
 * model from that state before drawing it. The texture comes from VehicleTextureManager per
 * vehicle and paint, falling back to the default rc_heli layer built once in the constructor.
 */
package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.RcHeliEntity;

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
public class RcHeliRenderer extends class_897<RcHeliEntity, RcVehicleRenderState> {

    public static final class_2960 TEXTURE = class_2960.method_60655("rcvehicles", "textures/entity/rc_heli.png");

    private final RcHeliModel model;
    private final class_1921 renderLayer;

    public RcHeliRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new RcHeliModel(context.method_32167(RcVehiclesClient.RC_HELI_LAYER));
        this.renderLayer = this.model.method_23500(TEXTURE);
    }

    @Override
    public RcVehicleRenderState method_55269() {
        return new RcVehicleRenderState();
    }

    @Override
    public void method_62354(RcHeliEntity entity, RcVehicleRenderState state, float tickDelta) {
        // Super runs first so the base state fields are set before the vehicle-specific ones.
        super.method_62354(entity, state, tickDelta);
        state.yaw = entity.method_61415(tickDelta);
        state.pitch = entity.method_61414(tickDelta);
        state.vehicleId = entity.method_5667();
        state.paint = entity.getPaint();
    }

    private class_1921 layerFor(RcVehicleRenderState state) {
        // Both id and paint are needed to key the per-vehicle texture; if either is null, or the
        // manager returns null, the cached default layer is used.
        if (state.vehicleId != null && state.paint != null) {
            VehicleTexture tex =
                    VehicleTextureManager.getOrCreate(state.vehicleId, state.paint, TEXTURE);
            if (tex != null) return model.method_23500(tex.getId());
        }
        return renderLayer;
    }

    @Override
    public void method_3936(RcVehicleRenderState state, class_4587 matrices,
                       class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // The scale turns the mesh over on two axes; the translate that follows is applied in the
        // flipped frame, offsetting the model by 1.501, close to the 24-unit (1.5-block) pivot
        // given to bb_main.
        matrices.method_22905(-1, -1, 1);
        matrices.method_46416(0, -1.501f, 0);
        // The 270 offset aligns the mesh front with entity yaw (yaw 0 rotates 270 degrees); pitch
        // is applied after, inside the yawed frame.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(270 + state.yaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(state.pitch));

        class_4588 vertexConsumer = vertexConsumers.getBuffer(layerFor(state));
        model.method_62100(matrices, vertexConsumer, light, class_4608.field_21444, 0xFFFFFFFF);
        // Popped before super so the base renderer works with the unflipped matrix stack.
        matrices.method_22909();
        super.method_3936(state, matrices, vertexConsumers, light);
    }
}
