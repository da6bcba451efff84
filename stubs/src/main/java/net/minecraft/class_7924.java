// Stand-in for Minecraft's RegistryKeys: the keys of the registries the mod registers into.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.root("item");
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.root("block");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.root("entity_type");
}
