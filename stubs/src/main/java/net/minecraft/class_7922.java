// Stand-in for Minecraft's DefaultedRegistry: a registry that answers unknown ids with a default entry.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    public class_7922(String defaultId) {
        super(class_2960.method_60654(defaultId));
    }
}
