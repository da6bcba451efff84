// Stand-in for Minecraft's GenericContainerScreenHandler: a chest screen on an inventory.
package net.minecraft;

public class class_1707 {
    private final int rows;
    private final class_1263 inventory;

    private class_1707(int rows, class_1263 inventory) {
        this.rows = rows;
        this.inventory = inventory;
    }

    /**
     * Ignores the sync id and the player inventory, which Minecraft's handler keeps.
     */
    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(3, inventory);
    }

    public int getRows() {
        return rows;
    }

    public class_1263 getInventory() {
        return inventory;
    }
}
