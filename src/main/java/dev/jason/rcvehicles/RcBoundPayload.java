/*
 * Network payload holding a bound flag and a vehicle entity id under rcvehicles:rc_bound. CODEC
 * writes the flag first and then the id, and the decoder reads them back in that same order into
 * the record constructor, so the writer and reader lambdas must change together.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Carries whether the player is bound to an RC vehicle, and that vehicle's
 * entity id.
 */
public record RcBoundPayload(boolean bound, int entityId) implements class_8710 {
    public static final class_8710.class_9154<RcBoundPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("rcvehicles", "rc_bound"));
    public static final class_9139<class_9129, RcBoundPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_52964(payload.bound);
                buf.method_10804(payload.entityId);
            },
            buf -> new RcBoundPayload(buf.readBoolean(), buf.method_10816()));

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
