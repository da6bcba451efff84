// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory: a factory with a title.
package net.minecraft;

public class class_747 implements class_3908 {
    private final class_3908 base;

    /**
     * Name dropped; Minecraft's factory returns it as the title.
     */
    public class_747(class_3908 base, class_2561 name) {
        this.base = base;
    }

    @Override
    public class_1707 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return base.createMenu(syncId, playerInventory, player);
    }
}
