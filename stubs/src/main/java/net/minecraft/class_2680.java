// Stand-in for Minecraft's BlockState: the state of a block, here only its default one.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public boolean method_45474() {
        return block.settings.replaceable;
    }

    /** Air and water are passed through; every other block stops movement. */
    public boolean isSolid() {
        return block.settings.solid;
    }
}
