/*
 * Network payload with six key flags under rcvehicles:rc_input. CODEC writes them as booleans in
 * the order forward, back, left, right, up, down. The decoder reads six booleans positionally into
 * the record constructor. Adding, removing or reordering a field means changing the writer, the
 * reader and the record components together, or flags land in the wrong slots.
 */
package dev.jason.rcvehicles;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The pilot's driving key states.
 */
public record RcInputPayload(boolean forward, boolean back, boolean left, boolean right, boolean up, boolean down)
        implements class_8710 {
    public static final class_8710.class_9154<RcInputPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("rcvehicles", "rc_input"));
    public static final class_9139<class_9129, RcInputPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_52964(payload.forward);
                buf.method_52964(payload.back);
                buf.method_52964(payload.left);
                buf.method_52964(payload.right);
                buf.method_52964(payload.up);
                buf.method_52964(payload.down);
            },
            buf -> new RcInputPayload(buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(), buf.readBoolean()));

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
