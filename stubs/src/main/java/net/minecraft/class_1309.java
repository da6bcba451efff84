// Stand-in for Minecraft's LivingEntity: movement input and held stacks.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float field_6250;
    public float field_6212;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Always empty here, where Minecraft returns the stack held in that hand.
     */
    public class_1799 method_5998(class_1268 hand) {
        return class_1799.EMPTY;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }
}
