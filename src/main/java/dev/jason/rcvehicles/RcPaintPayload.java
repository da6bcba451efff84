/*
 * Network payload carrying a vehicle's entity id, its paint as a flat int array and the base flag
 * under rcvehicles:paint. CODEC delegates to write and the private buffer constructor. Those two
 * must keep the same order, id then array then flag. The array is sent as given, so its layout is
 * whatever the sender built.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Server to Client. Carries a vehicle's paint as one flat array, along with
 * its base flag.
 */
public record RcPaintPayload(int entityId, int[] paint, boolean baseOn) implements class_8710 {
    public static final class_8710.class_9154<RcPaintPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("rcvehicles", "paint"));
    public static final class_9139<class_2540, RcPaintPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> payload.write(buf), RcPaintPayload::new);

    private RcPaintPayload(class_2540 buf) {
        this(buf.method_10816(), buf.method_10787(), buf.readBoolean());
    }

    private void write(class_2540 buf) {
        buf.method_10804(entityId);
        buf.method_10806(paint);
        buf.method_52964(baseOn);
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
