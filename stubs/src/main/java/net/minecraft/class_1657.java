// Stand-in for Minecraft's PlayerEntity; a server player and its client twin share inventory, abilities and messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private static int nextSyncId = 1;
    private final String name;
    private final class_1661 inventory;
    private final class_1656 abilities;
    private final List<String> messages;
    /** The screen handler opened last, or null. */
    public class_1707 field_7512;

    protected class_1657(class_1937 world, String name, class_1657 twin) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.inventory = twin == null ? new class_1661() : twin.inventory;
        this.abilities = twin == null ? new class_1656() : twin.abilities;
        this.messages = twin == null ? new ArrayList<>() : twin.messages;
        if (twin != null) {
            setId(twin.method_5628());
            setUuid(twin.method_5667());
        }
    }

    public String getName() {
        return name;
    }

    public class_1661 getInventory() {
        return inventory;
    }

    public List<String> messages() {
        return messages;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? 0 : 1);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
    }

    /**
     * All players share one counter here, and it never wraps; in Minecraft each server player
     * counts its own sync ids. This method also stores whatever the factory returns, even null.
     */
    public OptionalInt method_17355(class_3908 factory) {
        int syncId = nextSyncId++;
        field_7512 = factory.createMenu(syncId, inventory, this);
        return OptionalInt.of(syncId);
    }
}
