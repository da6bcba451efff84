// Stand-in for Minecraft's NbtCompound: named NBT elements; absent keys read as zero, false or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    final Map<String, class_2520> entries = new LinkedHashMap<>();

    private Object value(String key) {
        return entries.get(key) instanceof class_2520.Value v ? v.value() : null;
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new class_2520.Value(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new class_2520.Value(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2520.Value(value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new class_2520.Value(value));
    }

    public void method_10539(String key, int[] value) {
        // Copies the array, where Minecraft's int-array element keeps the given one.
        entries.put(key, new class_2520.Value(value.clone()));
    }

    public int method_10550(String key) {
        return value(key) instanceof Number n ? n.intValue() : 0;
    }

    public long method_10537(String key) {
        return value(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean method_10577(String key) {
        return value(key) instanceof Boolean b && b;
    }

    public String method_10558(String key) {
        return value(key) instanceof String s ? s : "";
    }

    public int[] method_10561(String key) {
        return value(key) instanceof int[] a ? a.clone() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under a key when its elements are of the given type (10: compounds), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        // Only type 10 is checked; Minecraft compares any type with the list's held type.
        if (entries.get(key) instanceof class_2499 list
                && list.stream().allMatch(e -> type != 10 || e instanceof class_2487)) {
            return list;
        }
        return new class_2499();
    }
}
