// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8665 = register("charcoal");
    public static final class_1792 field_8183 = register("blaze_powder");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8249 = register("piston");
    public static final class_1792 field_8530 = register("redstone_torch");
    public static final class_1792 field_19059 = register("black_wool");
    public static final class_1792 field_8648 = register("bamboo");

    private static class_1792 register(String path) {
        // All of these are plain items here, so the block-placing ones such as piston get item.
        // translation keys, not Minecraft's block. ones.
        return class_7923.vanilla(class_7923.field_41178, path, new class_1792(new class_1792.class_1793()));
    }
}
