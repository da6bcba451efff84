package dev.jason.rcvehicles.client;

import dev.jason.rcvehicles.ModBlocks;
import dev.jason.rcvehicles.RcAssembledEntity;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_897;

/**
 * Renders an {@link RcAssembledEntity} by re-drawing its constituent block parts around
 * the parent. The parts are placed at their stored offsets in the vehicle's local frame;
 * the whole cluster rotates on the parent's yaw. Block models are looked up by id and
 * rendered in place.
 */
@Environment(EnvType.CLIENT)
public class RcAssembledRenderer extends class_897<RcAssembledEntity, RcAssembledRenderer.State> {

    // Shift each part so its block is centred on its offset horizontally.
    private static final double X_OFFSET = -0.5;
    /**
     * No vertical shift, so the block's bottom sits on the offset's Y.
     */
    private static final double Y_OFFSET = 0.0;
    private static final double Z_OFFSET = -0.5;

    private final class_776 blockRenderManager;

    public RcAssembledRenderer(class_5617.class_5618 context) {
        super(context);
        this.blockRenderManager = context.method_43337();
    }

    @Override
    public State method_55269() {
        return new State();
    }

    @Override
    public void method_62354(RcAssembledEntity entity, State state, float tickProgress) {
        super.method_62354(entity, state, tickProgress);
        state.yaw = entity.method_36454();
        // The parts map is held by reference, not copied into the state.
        state.parts = entity.getClientParts();
    }

    @Override
    public void method_3936(State state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // With no parts, only the default entity rendering runs.
        if (state.parts == null || state.parts.isEmpty()) {
            super.method_3936(state, matrices, vertexConsumers, light);
            return;
        }

        // The outer push is paired with the pop after the loop, so the per-part translations never
        // leak.
        matrices.method_22903();
        // Rotate the whole cluster by the vehicle's yaw.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - state.yaw));

        for (var e : state.parts.entrySet()) {
            class_2338 off = e.getKey();
            // The part id is resolved through the block registry on every frame.
            class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(e.getValue()));
            // The cargo block is drawn by its own renderer; skip it here so it
            // isn't drawn twice.
            if (block == ModBlocks.CARGO) continue;
            class_2680 bs = block.method_9564();

            matrices.method_22903();
            // Offsets are applied after the yaw rotation, so they are in the vehicle's local
            // frame.
            matrices.method_22904(
                    off.method_10263() + X_OFFSET,
                    off.method_10264() + Y_OFFSET,
                    off.method_10260() + Z_OFFSET
            );
            blockRenderManager.method_3353(bs, matrices, vertexConsumers, light, class_4608.field_21444);
            matrices.method_22909();
        }

        matrices.method_22909();
        // Base rendering runs after the pop, in the unrotated frame.
        super.method_3936(state, matrices, vertexConsumers, light);
    }

    /** Render-state snapshot — the yaw and the parts the draw call needs. */
    @Environment(EnvType.CLIENT)
    public static class State extends class_10017 {
        public float yaw;
        public Map<class_2338, String> parts;
    }
}
