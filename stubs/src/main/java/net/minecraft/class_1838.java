// Stand-in for Minecraft's ItemUsageContext: an item used on the top face of a block.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_2338 pos;
    private final float playerYaw;
    private final class_1799 stack;
    private final class_1657 player;

    /**
     * Yaw and stack are passed in here, where Minecraft's context reads them from the player.
     */
    public class_1838(class_1937 world, class_2338 pos, float playerYaw, class_1799 stack, class_1657 player) {
        this.world = world;
        this.pos = pos;
        this.playerYaw = playerYaw;
        this.stack = stack;
        this.player = player;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public float method_8044() {
        return playerYaw;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_1657 method_8036() {
        return player;
    }
}
