// Stand-in for Minecraft's Blocks: air, iron block and water.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", false);
    public static final class_2248 field_10085 = register("iron_block", true);
    public static final class_2248 field_10382 = register("water", false);

    private static class_2248 register(String path, boolean solid) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.solid = solid;
        settings.replaceable = !solid;
        // These are plain blocks here, where Minecraft's air and water use their own block
        // classes.
        return class_7923.vanilla(class_7923.field_41175, path, new class_2248(settings));
    }
}
