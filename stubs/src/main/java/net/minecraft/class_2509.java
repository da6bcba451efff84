// Stand-in for Minecraft's NbtOps: DynamicOps over NBT elements.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public class_2520 createString(String value) {
        return new class_2520.Value(value);
    }

    @Override
    public class_2520 createInt(int value) {
        return new class_2520.Value(value);
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2520.Value v && v.value() instanceof String s
                ? DataResult.success(s) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        // A boolean stored by method_10556 is no Number here and gives an error; Minecraft stores
        // booleans as bytes, which read as numbers.
        return input instanceof class_2520.Value v && v.value() instanceof Number n
                ? DataResult.success(n) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<class_2520> get(class_2520 input, String key) {
        return input instanceof class_2487 c && c.method_10545(key)
                ? DataResult.success(c.entries.get(key)) : DataResult.error("No key " + key);
    }
}
