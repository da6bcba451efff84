// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11251 = register("smoke");
    public static final class_2394 field_11204 = register("cloud");
    public static final class_2394 field_11202 = register("splash");

    private static class_2394 register(String path) {
        return class_7923.vanilla(class_7923.field_41180, path, new class_2394());
    }
}
