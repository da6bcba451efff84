// Stand-in for Minecraft's PacketByteBuf: a netty byte buffer with var-ints and int arrays.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class class_2540 {
    private final ByteBuf buf = Unpooled.buffer();

    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10806(int[] array) {
        method_10804(array.length);
        for (int v : array) method_10804(v);
        return this;
    }

    public int[] method_10787() {
        // Minecraft rejects a length above the readable bytes; here any length is allocated.
        int[] array = new int[method_10816()];
        for (int i = 0; i < array.length; i++) array[i] = method_10816();
        return array;
    }
}
