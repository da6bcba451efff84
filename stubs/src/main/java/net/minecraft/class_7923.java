// Stand-in for Minecraft's Registries; creating it registers the vanilla entries the mod names.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>("air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("air");
    /**
     * Not defaulted; Minecraft's entity type registry defaults to pig.
     */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(null);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);
    public static final class_2378<class_2394> field_41180 = new class_2378<>(null);

    static {
        class_2246.field_10124.getClass();
        class_1802.field_8162.getClass();
        class_3417.field_14832.getClass();
        class_2398.field_11251.getClass();
        class_1299.field_6052.getClass();
    }

    static <T, V extends T> V vanilla(class_2378<T> registry, String path, V entry) {
        return class_2378.method_39197(registry, new class_5321<>(class_2960.method_60654("vanilla"), class_2960.method_60654(path)), entry);
    }
}
