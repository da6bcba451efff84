// Stand-in for Minecraft's ItemStack: an item, a count and the damage taken.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    /** Saves id, count and damage as a map. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            // Writes damage under its own key, where Minecraft's codec keeps damage among the
            // stack's components.
            return DataResult.success(ops.createMap(Map.of(
                    "id", ops.createString(class_7923.field_41178.method_10221(stack.item).toString()),
                    "count", ops.createInt(stack.count),
                    "damage", ops.createInt(stack.damage))));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(id -> {
                class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
                class_1799 stack = new class_1799(item, ops.get(input, "count").flatMap(ops::getNumberValue).result().orElse(1).intValue());
                stack.damage = ops.get(input, "damage").flatMap(ops::getNumberValue).result().orElse(0).intValue();
                return DataResult.success(stack);
            });
        }
    };

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int getCount() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int getDamage() {
        return damage;
    }

    /** Damages the stack; at its max damage it breaks and empties. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // Unlike Minecraft, there is no Unbreaking roll and no creative-mode exemption here. The
        // entity and slot go unused.
        if (item.getMaxDamage() <= 0 || method_7960()) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            count = 0;
        }
    }

    public class_2561 method_7964() {
        return class_2561.translatable(item.getTranslationKey());
    }

    /** The tooltip: the name line, then what the tooltip listeners add. */
    public List<class_2561> method_7950() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        for (ItemTooltipCallback listener : ItemTooltipCallback.EVENT.listeners()) {
            // Listeners get null for the context and the tooltip type, which Minecraft fills in.
            listener.getTooltip(this, null, null, lines);
        }
        return lines;
    }
}
