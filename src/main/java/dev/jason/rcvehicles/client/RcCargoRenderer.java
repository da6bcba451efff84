package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModBlocks;
import dev.jason.rcvehicles.RcCargoEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Renders an {@link RcCargoEntity} as the cargo block model, rotated about the
 * block centre by the cargo yaw carried in its render-state snapshot.
 */
@Environment(EnvType.CLIENT)
public class RcCargoRenderer extends class_897<RcCargoEntity, RcCargoRenderer.State> {

    private final class_776 blockRenderManager;

    public RcCargoRenderer(class_5617.class_5618 context) {
        super(context);
        this.blockRenderManager = context.method_43337();
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(RcCargoEntity entity, State state, float tickProgress) {
        super.method_62354(entity, state, tickProgress);
        state.cargoYaw = entity.getCargoYaw();
    }

    @Override
    public void method_3936(State state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // Rotate about the block centre by (180 - yaw), the same yaw reference
        // the assembled vehicle renderer uses.
        matrices.method_22904(0.0D, 0.5D, 0.0D);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - state.cargoYaw));
        matrices.method_22904(-0.5D, -0.5D, -0.5D);

        blockRenderManager.method_3353(
                ModBlocks.CARGO.method_9564(),
                matrices, vertexConsumers, light, class_4608.field_21444
        );

        matrices.method_22909();
        super.method_3936(state, matrices, vertexConsumers, light);
    }

    @Environment(EnvType.CLIENT)
    public static class State extends class_10017 {
        public float cargoYaw;
    }
}
