// Stand-in for Minecraft's NbtElement; Value holds a number, string, boolean or int array.
package net.minecraft;

public interface class_2520 {
    record Value(Object value) implements class_2520 {
    }
}
