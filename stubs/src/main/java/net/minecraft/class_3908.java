// Stand-in for Minecraft's NamedScreenHandlerFactory.
package net.minecraft;

@FunctionalInterface
public interface class_3908 {
    class_1707 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
