// Stand-in for Minecraft's InputUtil, with its key Type.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
