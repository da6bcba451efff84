// Stand-in for Minecraft's AbstractBlock, with its Settings.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 {
        boolean solid = true;
        boolean replaceable;
        class_5321<class_2248> key;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.solid = block.settings.solid;
            copy.replaceable = block.settings.replaceable;
            return copy;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }
    }
}
